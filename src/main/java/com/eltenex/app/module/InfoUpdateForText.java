/*
 * Lets the user edit one text value and hands it back to the screen that opened it. onCreate reads
 * the bundle extra "data", and its int "type" picks which of two EditText fields is shown. init
 * fills that field with the string "value" and the header with the string resource "title". Save
 * copies the shown field's text into the result intent's "value" extra and finishes. Back finishes
 * without setting a result.
 */
package com.eltenex.app.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eltenex.app.R;
import com.eltenex.app.common.view.swipebacklayout.SwipeBackActivity;

public class InfoUpdateForText extends SwipeBackActivity {

    /**
     * Type codes for the "type" key: 0 shows valueSmall, and any other number shows valueBig.
     */
    private static int SMALL = 0;
    private static int BIG = 1;

    /**
     * Static, so every instance shares it, and each onCreate sets it anew before init reads it. A
     * bundle without "type" yields 0, which picks the small field.
     */
    private static int TYPE = SMALL;

    private static int MAXLENGTH = 20;

    private static String value = "";

    @Bind(R.id.textHeadTitle) TextView textHeadTitle;
    @Bind(R.id.btnBack) TextView btnBack;
    @Bind(R.id.btnRight) TextView btnSure;
    @Bind(R.id.valueForSmall) EditText valueSmall;
    @Bind(R.id.valueForBig) EditText valueBig;

    private Bundle bundle;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_for_text);
        ButterKnife.bind(this);
        bundle = getIntent().getBundleExtra("data");
        TYPE = bundle.getInt("type");
        init();
    }

    void init(){
        textHeadTitle.setText(bundle.getInt("title"));
        btnSure.setText("保存");
        btnSure.setVisibility(View.VISIBLE);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (TYPE == SMALL) {
                    value = valueSmall.getText().toString();
                } else {
                    value = valueBig.getText().toString();
                }
                Intent intent = new Intent();
                intent.putExtra("value", value);
                // the title resource id doubles as the result code
                InfoUpdateForText.this.setResult(bundle.getInt("title"), intent);
                InfoUpdateForText.this.finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                InfoUpdateForText.this.finish();
            }
        });

        if (TYPE == SMALL) {
            valueSmall.setText(bundle.getString("value"));
            valueSmall.setVisibility(View.VISIBLE);
        } else {
            valueBig.setText(bundle.getString("value"));
            valueBig.setVisibility(View.VISIBLE);
        }
    }
}
