package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.config.ConfigLoad;

import org.jdom2.Element;

/**
 * Keeps a whole config document; its users read the elements they need from root.
 */
public class XMLDocumentConfig extends ConfigLoad
{
	public Element root;

	@Override
	public void read(Element e) throws Exception
	{
		root = e;
	}

	@Override
	public boolean userBuff()
	{
		return true;
	}

}
