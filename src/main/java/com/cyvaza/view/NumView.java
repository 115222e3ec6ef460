/*
 * Shows a number as five digit images with an optional decimal point, using an inflated layout
 * whose ImageViews are bound by ButterKnife. Each constructor runs initViews, which binds the
 * views and decodes the ten digit bitmaps. setUA needs that done first: it clamps and formats the
 * value, then picks a bitmap for each character. save then stores the last type and clamped value
 * that setUA kept.
 */
package com.cyvaza.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.R;
import com.cyvaza.db.UA;
import com.cyvaza.unit.Common;

import java.text.DecimalFormat;

public class NumView extends LinearLayout {

    /**
     * Last type and value given to setUA; mUA holds the value after clamping, which is what save
     * writes.
     */
    private int mType = 0;
    private float mUA = 0.0f;
    /**
     * The index equals the digit each bitmap draws, so a parsed character can index the array
     * directly.
     */
    private Bitmap[] bitmaps = new Bitmap[10];

    @BindView(R.id.num1)
    ImageView mNumView1;
    @BindView(R.id.num2)
    ImageView mNumView2;
    @BindView(R.id.num3)
    ImageView mNumView3;
    @BindView(R.id.num4)
    ImageView mNumView4;
    @BindView(R.id.dot)
    ImageView mDot;
    @BindView(R.id.num5)
    ImageView mNumView5;

    public NumView(Context context) {
        super(context);
        this.initViews(context, null);
    }

    public NumView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context, attributeSet);
    }

    public NumView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initViews(context, attributeSet);
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        // Inflating with attachToRoot true returns this view, so the bindings are looked up among
        // the children just added.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_num, this, true));

        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n0);
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n1);
        bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n2);
        bitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n3);
        bitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n4);
        bitmaps[5] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n5);
        bitmaps[6] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n6);
        bitmaps[7] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n7);
        bitmaps[8] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n8);
        bitmaps[9] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.n9);
    }


    /**
     * 设置数值
     * @param type 0=五位整数显示,其他=带一位小数显示.
     * @param ua 数值.
     */
    public void setUA(int type, float ua) {
        // Skips all work when both the type and the value match what was stored by the previous
        // call.
        if (type == this.mType && ua == mUA) return;
        this.mType = type;
        this.mUA = ua;
        // Both formats have no place for a minus sign, so values below zero show as zero.
        if (ua < 0) this.mUA = 0;
        if (type == 0) {
            // Clamps to the largest five digit value, so the pattern always yields exactly five
            // characters, e.g. 305 gives "00305" and each character is one digit.
            if (ua > 99999) this.mUA = 99999;
            DecimalFormat df = new DecimalFormat("00000");
            String str = df.format(this.mUA);

            String s1 = str.substring(0, 1);
            String s2 = str.substring(1, 2);
            String s3 = str.substring(2, 3);
            String s4 = str.substring(3, 4);
            String s5 = str.substring(4, 5);

            mNumView1.setImageBitmap(bitmaps[Integer.parseInt(s1)]);
            mNumView2.setImageBitmap(bitmaps[Integer.parseInt(s2)]);
            mNumView3.setImageBitmap(bitmaps[Integer.parseInt(s3)]);
            mNumView4.setImageBitmap(bitmaps[Integer.parseInt(s4)]);
            mDot.setVisibility(GONE);
            mNumView5.setImageBitmap(bitmaps[Integer.parseInt(s5)]);
        } else {
            // Four integer digits and one decimal; e.g. 42.7 formats as "0042.7", whose index 4 is
            // the separator, so the fifth digit comes from index 5.
            if (ua > 9999.9) this.mUA = 9999.9f;
            DecimalFormat df = new DecimalFormat("0000.0");
            String str = df.format(this.mUA);

            String s1 = str.substring(0, 1);
            String s2 = str.substring(1, 2);
            String s3 = str.substring(2, 3);
            String s4 = str.substring(3, 4);
            String s5 = str.substring(5, 6);

            mNumView1.setImageBitmap(bitmaps[Integer.parseInt(s1)]);
            mNumView2.setImageBitmap(bitmaps[Integer.parseInt(s2)]);
            mNumView3.setImageBitmap(bitmaps[Integer.parseInt(s3)]);
            mNumView4.setImageBitmap(bitmaps[Integer.parseInt(s4)]);
            mDot.setVisibility(VISIBLE);
            mNumView5.setImageBitmap(bitmaps[Integer.parseInt(s5)]);
        }
    }

    /**
     * Records the current type, the clamped value and a time from Common.getPHPTime through
     * UA.insert; nothing on screen changes.
     */
    public void save() {
        UA ua_model = new UA();
        ua_model.type = mType;
        ua_model.ua = mUA;
        ua_model.add_time = Common.getPHPTime();
        UA.insert(getContext(), ua_model);
    }
}
