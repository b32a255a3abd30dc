/*
 * Runs a seven-day sign-in. A static block loads the reset hour and one award per day from the
 * dayAward_7 config. Each request places the last sign-in relative to yesterday, using days
 * shifted by the reset hour. A missed day restarts the streak, and the award for the current
 * streak index is granted if the player can receive it. The index then advances and wraps after
 * seven days.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.UserSign7;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.SignIn7Request;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DayAwardConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jdom2.Element;

/** Sign-in for 7 continuous days. */
public class SignIn7RequestImpl extends SignIn7Request {
	private static int SIGNIN_HOUR_OF_DAY = 3;
	
	/**
	 * Indexed by sign number 0 to 6, so the config must supply at least seven days, or awards.get
	 * throws.
	 */
	private static List<Award.MultiAward> awards = new ArrayList<>();
	static {
		DayAwardConfig config = (DayAwardConfig)ConfigManager.load(ConfigManager.FileEnum.dayAward_7);
		SIGNIN_HOUR_OF_DAY = config.signInTime;
		for (Element e : config.days) {
			awards.add(AwardManager.loadMultiAward(e));
		}
		
	}
	
	/** -1：上次签到早于昨天，0：上次签到在昨天，1：今天已签到 */
	static int checkState(Date date, int signInHour) {
	  // The last sign-in is shifted back by the reset hour before being cut to midnight. With an
	  // hour of 3, a sign-in at 02:30 counts toward the previous day.
	  Calendar today = Calendar.getInstance();
	  today.setTime(date);
      format(today, signInHour);

      // Yesterday is the current time minus one day, shifted the same way, so both sides of the
      // comparison are reset-adjusted day starts.
      Calendar yesterday = Calendar.getInstance();
      yesterday.add(Calendar.DAY_OF_MONTH, -1);
      format(yesterday, signInHour);

      if (today.before(yesterday)) {
    	  return -1;
      } else if (today.after(yesterday)) {
    	  return 1;
      } else {
      	return 0;
      }
	}
	private static Calendar format(Calendar calendar, int signInHour) {
		  //按签到重置时间计算所属日期
		  calendar.add(Calendar.HOUR_OF_DAY, -signInHour);
		  calendar.set(Calendar.HOUR_OF_DAY, 0);
	      calendar.set(Calendar.MINUTE, 0);
	      calendar.set(Calendar.SECOND, 0);
	      // 设置为某一个的开始时间是毫秒值是0
	      calendar.set(Calendar.MILLISECOND, 0);
	      return calendar;
	}
	
	@Override
	public HandleResult requestHandle(long session) {
		UserSession us = SessionManager.getSession(session);
		if (us != null) {
			UserSign7 sign = DataManager.getUserSign7(us);
			int checkState = checkState(sign.getLastDate(), SIGNIN_HOUR_OF_DAY);
			
			switch (checkState) {
			case 1 :
				return error(ResponseState.ALREADY_SIGNIN);
			// Falls through on purpose: a broken streak is reset to 0 and then passes through the
			// case 0 check.
			case -1 :
				sign.setSignNumber((byte) 0);
			case 0 :
				if (sign.getSignNumber() >= 7) {
					sign.setSignNumber((byte) 0);
				}
				break;
			}

			byte n = sign.getSignNumber();
			Award.MultiAward award = awards.get(n);
			// When the award check fails, DEPOT_FULL is returned and the sign record is left
			// unchanged, so the player can retry the same day.
			if (award.check(us) == true) {
				RequestEvent ev = new RequestEvent(us);
				String[] awardStrs = award.getAwards(ev);
				n++;
				// The index wraps after the seventh award: 6 becomes 7 and is stored as 0.
				sign.setSignNumber((byte) (n >= 7 ? 0 : n));
				sign.setLastDate(Calendar.getInstance().getTime());
				// Reports 0 when the streak continued and -1 when it was restarted.
				ev.addEventData("continuousSign", (int)checkState);
				return success(ev , awardStrs, sign.toString());
			} else {
				return error(ResponseState.DEPOT_FULL);
			}

		} else {
			return error(ResponseState.USER_NOT_EXIST);
		}
	}

}
