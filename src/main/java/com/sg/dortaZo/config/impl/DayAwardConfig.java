package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * Day-by-day awards (7_dayAward.xml, 25_dayAward.xml, activeAward.xml). Layout read:
 * 
 * <pre>
 * &lt;dayAward signInTime="3"&gt;              hour of the day at which a new day starts
 *     &lt;day name="20"&gt;                     one per day, in order; name = points needed (activeAward only)
 *         &lt;award name="Gold" params="2000"/&gt;*
 *     &lt;/day&gt;*
 * &lt;/dayAward&gt;
 * </pre>
 */
public class DayAwardConfig extends ConfigLoad
{
	public int signInTime;
	/**
	 * The day elements in file order; AwardManager.loadMultiAward reads their award children.
	 */
	public List<Element> days = new ArrayList<Element>();

	@Override
	public void read(Element e) throws Exception
	{
		signInTime = Integer.parseInt(getAttributeValue(e, "signInTime"));
		days.addAll(e.getChildren("day"));
	}

	@Override
	public boolean userBuff()
	{
		return true;
	}

}
