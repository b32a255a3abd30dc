/*
 * Shows a blocking agreement dialog whose text comes from the asset "db.txt" and remembers the
 * user's acceptance in private preferences. The constructor must run before any other member,
 * because constructing `CrossInterfaceImpl` sets the static activity every method reads. Accepting
 * stores `agree` = 1 and closes the dialog; declining goes through the channel exit flow.
 */
package com.selrelio;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sg.cyvidex.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameNotice implements View.OnClickListener{

	CrossInterfaceImpl crossInterface;
	public GameNotice(PLANE me) {
		crossInterface = new CrossInterfaceImpl(me);
	}
	Dialog dialog = null;
	/**
	 * Shared acceptance flag: 0 until the user accepts or `readRMS` loads a stored 1.
	 */
	static int agree = 0;
	
	public static void readRMS() {
		Activity mContext =  CrossInterfaceImpl.me;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("VivoText", Activity.MODE_PRIVATE);
		agree = sharedPreferences.getInt("agree", 0);
		System.err.println("readRMS agree:"+agree);
	}
	public static void writeRMS() {
		Activity mContext =  CrossInterfaceImpl.me;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("VivoText", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("agree", agree);
		editor.commit();
		System.err.println("writeRMS   agree:"+sharedPreferences.getInt("agree", 0));
	}
	public void advance() {
		Activity mContext =  CrossInterfaceImpl.me;
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		// Not cancelable, so back or outside taps cannot close the dialog; only the two buttons
		// end it.
		dialog.setCancelable(false);
		View view = mContext.getLayoutInflater().inflate(R.layout.activity_main1, null);
		TextView textView = (TextView) view.findViewById(R.id.text_view);
		textView.setText(readTxt("db.txt"));
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		Button btn_ok = (Button) view.findViewById(R.id.ok);
		Button btn_cancel = (Button) view.findViewById(R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		dialog.setContentView(view);
		dialog.show();
	}
	
	private String readTxt(String path) {
		 Activity mContext =  CrossInterfaceImpl.me;
		 String ret = null;
		 InputStream in = null;
		 ByteArrayOutputStream baos = null;
		 byte[] buffer = new byte[1024];
		 int len = -1;
		 try {
			 in  = mContext.getAssets().open(path);
			 baos = new ByteArrayOutputStream();
			// `read` returns -1 at end of stream; with a 1024-byte buffer it never returns 0, so
			// the loop stops only at end of stream.
			while((len = in.read(buffer))>0) {
				baos.write(buffer, 0, len);
			}
			byte[] buf = baos.toByteArray();
			ret = new String(buf, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			try {
				if(in!=null)in.close();
			} catch (IOException e) {
			}
			try {
				if(baos!=null)baos.close();
			} catch (IOException e) {
			}
		}
		// Null when the asset cannot be opened or read; `setText` then shows empty text.
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Persisting before dismissing keeps the acceptance stored even if the app is closed right
		// after.
		case R.id.ok:{
			agree = 1;
			writeRMS();
			dialog.dismiss();
			break;
		}
		// The dialog stays open; the channel exit callback either terminates the process or, on
		// cancel, leaves it showing.
		case R.id.cancel:{
			crossInterface.exit();
			
			break;
		}
		default:
			break;
		}
		
	}
}
