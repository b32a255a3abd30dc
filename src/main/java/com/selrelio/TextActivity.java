package com.selrelio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sg.telraFen.R;

/**
 * The text screen PLANE.handler opens (the redeem button): the user-agreement layout, closed by any
 * of its buttons.
 */
public class TextActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhxy);
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnJj).setOnClickListener(this);
        findViewById(R.id.btnTy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
