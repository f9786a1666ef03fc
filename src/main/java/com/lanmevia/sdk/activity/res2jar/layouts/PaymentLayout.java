package com.lanmevia.sdk.activity.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.InputFilter;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmevia.sdk.activity.res2jar.ResourceLookup;
import com.lanmevia.sdk.activity.res2jar.drawables.Backgrounds;
import com.lanmevia.sdk.activity.res2jar.drawables.StateDrawables;
import com.lanmevia.sdk.activity.utils.DialogUtils;

public final class PaymentLayout
{

    public static View createPaymentView(Activity paramContext)
    {
        RelativeLayout localRelativeLayout1 = new RelativeLayout(paramContext);
        localRelativeLayout1.setBackgroundDrawable(Backgrounds.pageBackground(paramContext));
        RelativeLayout.LayoutParams lp1 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);
        localRelativeLayout1.setLayoutParams(lp1);

        RelativeLayout localRelativeLayout2 = new RelativeLayout(paramContext);
        localRelativeLayout2.setId(ResourceLookup.getInstance(paramContext)
        .getId("title_ly"));
        localRelativeLayout2.setBackgroundDrawable(Backgrounds
        .titleBarBackground(paramContext));
        RelativeLayout.LayoutParams lp2 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        DialogUtils.dpToPx(paramContext, 48));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        localRelativeLayout1.addView(localRelativeLayout2, lp2);

        ImageView localImageView = new ImageView(paramContext);
        localImageView.setId(ResourceLookup.getInstance(paramContext)
        .getId("image"));
        localImageView
        .setBackgroundDrawable(ResourceLookup
        .getInstance(paramContext).getDrawable("pay_onclieck_logo"));
        RelativeLayout.LayoutParams lp3 =
        new RelativeLayout.LayoutParams(DialogUtils.dpToPx(paramContext, 135),
        DialogUtils.dpToPx(paramContext, 40));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        int i2 = DialogUtils.dpToPx(paramContext, 10);
        int i3 = DialogUtils.dpToPx(paramContext, 5);
        lp3.setMargins(i2, 0, 0, 0);
        localRelativeLayout2.addView(localImageView, lp3);

        TextView localTextView =
        new TextView(paramContext);
        localTextView.setId(ResourceLookup.getInstance(paramContext)
        .getId("title"));
        localTextView.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_title", new Object[0]));
        localTextView.setTextColor(Color.parseColor("#4a74a3"));
        localTextView.setTextSize(21);
        RelativeLayout.LayoutParams lp4 =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(paramContext)
        .getId("image"));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        lp4.setMargins(0, 0, i2, i3);
        localRelativeLayout2.addView(localTextView, lp4);
        ScrollView localScrollView = new ScrollView(paramContext);
        localScrollView.setId(ResourceLookup.getInstance(paramContext)
        .getId("select_sroll"));
        RelativeLayout.LayoutParams lp5 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp5.setMargins(i2, 0, i2, i2);
        lp5.addRule(RelativeLayout.ABOVE,
        ResourceLookup.getInstance(paramContext).getId("sumbit"));
        lp5.addRule(RelativeLayout.BELOW,
        ResourceLookup.getInstance(paramContext).getId("title_ly"));
        localRelativeLayout1.addView(localScrollView, lp5);
        LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp6 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        localScrollView.addView(localLinearLayout1, lp6);

        RelativeLayout localRelativeLayout3 = new RelativeLayout(paramContext);
        localRelativeLayout3.setClickable(true);
        localRelativeLayout3.setId(ResourceLookup.getInstance(paramContext)
        .getId("sp_fee"));
        LinearLayout.LayoutParams lp7 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp7.setMargins(0, i2, 0, 0);
        localRelativeLayout3.setLayoutParams(lp7);
        Drawable drawable1 = Backgrounds.panelBackground(paramContext);
        int[] ints =
        { Color.parseColor("#fff5d3"), Color.parseColor("#fff5d3"),
        Color.parseColor("#fffef3") };
        GradientDrawable drawable2 =
        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        ints);
        drawable2.setCornerRadius(DialogUtils
        .dpToPx(paramContext, 5));
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setStroke(2, Color.parseColor("#f59c02"));
        localRelativeLayout3.setBackgroundDrawable(StateDrawables.createSelector(drawable1,
        drawable2));
        localLinearLayout1.addView(localRelativeLayout3);

        EditText localEditText1 = new EditText(paramContext);
        localEditText1.setId(ResourceLookup.getInstance(paramContext)
        .getId("cardno"));
        localEditText1.setGravity(Gravity.CENTER_VERTICAL);
        localEditText1.setHintTextColor(Color.parseColor("#646464"));
        localEditText1.setSingleLine(true);
        localEditText1.setTextSize(16);
        localEditText1.setHint(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_input", new Object[0]));
        int i5 = DialogUtils.dpToPx(paramContext, 3);
        localEditText1.setPadding(i2, i2, 0, i2);
        int minWidth = DialogUtils.dpToPx(paramContext, 80);
        localEditText1.setMinWidth(minWidth);
        localEditText1.setBackgroundDrawable(StateDrawables.cardInputBackground(paramContext));
        localEditText1.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(25) });
        CardNumberKeyListener key = new CardNumberKeyListener();
        localEditText1.setKeyListener(key);
        LinearLayout.LayoutParams lp8 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp8.setMargins(0, 0, 0, 0);
        localRelativeLayout3.addView(localEditText1, lp8);

        RelativeLayout localRelativeLayout4 = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams lp26 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp26.setMargins(0, 0, 0, 0);
        localRelativeLayout4.setLayoutParams(lp26);
        localLinearLayout1.addView(localRelativeLayout4);

        TextView localTextView1 = new TextView(paramContext);
        localTextView1.setId(ResourceLookup.getInstance(paramContext)
        .getId("ButtonBankMore"));
        localTextView1.setTextSize(12);
        localTextView1.setTextColor(Color.parseColor("#1864a4"));
        localTextView1.setText("查看更多");
        RelativeLayout.LayoutParams lp19 =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        lp19.setMargins(0, 0, 10, 0);
        localTextView1.setLayoutParams(lp19);
        localRelativeLayout4.addView(localTextView1);
        
        TextView localTextView2 = new TextView(paramContext);
       	localTextView2.setId(ResourceLookup.getInstance(paramContext)
       			.getId("TextBank"));
       	localTextView2.setTextSize(12);
       	RelativeLayout.LayoutParams lp20 =new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
       	lp20.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
       	lp20.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
       	lp20.addRule(RelativeLayout.LEFT_OF, ResourceLookup.getInstance(paramContext).getId("ButtonBankMore"));
       	lp20.setMargins(0, 0, 0, 0);
       	localTextView2.setLayoutParams(lp20);
       	localTextView2.setGravity(Gravity.LEFT);
       	localTextView2.setText("支持银行：工行，中银，招行等银行");
       	localTextView2.setTextColor(Color.parseColor("#646464"));
       	localTextView2.setSingleLine(true);
   	 	localTextView2.setEllipsize(TruncateAt.MARQUEE);
       	localRelativeLayout4.addView(localTextView2);

        // text1 and icon1 are built here but never attached to a parent
        TextView text1 = new TextView(paramContext);
        RelativeLayout.LayoutParams lp28 = new RelativeLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp28.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp28.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        lp28.setMargins(0, 0, i3, 0);
        text1.setLayoutParams(lp28);
        text1.setId(ResourceLookup.getInstance(paramContext)
        .getId("text1"));
        text1.setGravity(Gravity.LEFT);
        text1.setSingleLine(true);
        int i16 = DialogUtils.dpToPx(paramContext, 7);
        text1.setPadding(i2, i2, i16, i2);
        text1.setEllipsize(TruncateAt.MARQUEE);
        text1.setTextColor(Color.parseColor("#646464"));
        text1.setTextSize(16);

        ImageView image1 = new ImageView(paramContext);
        image1.setDuplicateParentStateEnabled(true);
        image1.setId(ResourceLookup.getInstance(paramContext)
        .getId("icon1"));
        int i17 = DialogUtils.dpToPx(paramContext, 35);
        RelativeLayout.LayoutParams lp29 = new RelativeLayout.LayoutParams(
        i17, i17);
        image1.setLayoutParams(lp29);
        lp29.setMargins(0, 0, i3, 0);
        lp29.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp29.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        image1.setScaleType(ScaleType.CENTER_INSIDE);
        image1.setBackgroundDrawable(StateDrawables.dropdownArrow(paramContext));
        
        LinearLayout linearLayout1 =new LinearLayout(paramContext);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setBackgroundDrawable(Backgrounds.panelBackground(paramContext));
        LinearLayout.LayoutParams lp100 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp100.setMargins(0, i2, 0, 0);
        localLinearLayout1.addView(linearLayout1, lp100);

        EditText phone = new EditText(paramContext);
        phone.setId(ResourceLookup.getInstance(paramContext)
        .getId("phone"));
        phone.setGravity(Gravity.CENTER_VERTICAL);
        phone.setHintTextColor(Color.parseColor("#646464"));
        phone.setSingleLine(true);
        phone.setTextSize(16);
        phone.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(11) });
        PhoneKeyListener key1 = new PhoneKeyListener();
        phone.setKeyListener(key1);
        phone.setHint(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_input_phone", new Object[0]));
        phone.setPadding(i2, i2, 0, i2);
        phone.setMinWidth(minWidth);
        phone.setBackgroundDrawable(StateDrawables.phoneInputBackground(paramContext));
        LinearLayout.LayoutParams lp9 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp9.setMargins(0, 0, 0, 0);
        linearLayout1.addView(phone, lp9);

        View line1 = new View(paramContext);
        line1.setBackgroundColor(Color.parseColor("#b0b0b0"));
        LinearLayout.LayoutParams lp10 =
        new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 2);
        linearLayout1.addView(line1, lp10);

        RelativeLayout localLinearLayout21 = new RelativeLayout(paramContext);
        LinearLayout.LayoutParams lp23 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        linearLayout1.addView(localLinearLayout21, lp23);
        EditText passwordEdit = new EditText(paramContext);
        passwordEdit.setId(ResourceLookup.getInstance(paramContext)
        .getId("code"));
        passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
        passwordEdit.setHintTextColor(Color.parseColor("#646464"));
        passwordEdit.setSingleLine(true);
        passwordEdit.setTextSize(16);
        passwordEdit.setHint(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_input_code", new Object[0]));
        passwordEdit.setPadding(i2, i2, 0, i2);
        passwordEdit.setMinWidth(minWidth);
        passwordEdit.setBackgroundDrawable(StateDrawables.codeInputBackground());
        passwordEdit.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(4) });
        CodeKeyListener key2 = new CodeKeyListener();
        passwordEdit.setKeyListener(key2);
        RelativeLayout.LayoutParams lp25 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp25.setMargins(0, 0, 0, 0);
        localLinearLayout21.addView(passwordEdit, lp25);

        Button getMessageCode = new Button(paramContext);
        getMessageCode.setId(ResourceLookup.getInstance(paramContext)
        .getId("getcode"));
        getMessageCode.setTextSize(16);
        getMessageCode.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_get_code", new Object[0]));
        getMessageCode.setTextColor(Color.parseColor("#ffffff"));
        getMessageCode.setPadding(i3, i2, i3, i2);
        getMessageCode.setGravity(Gravity.CENTER);
        int[] ints1 =
        { Color.parseColor("#a1e1ff"), Color.parseColor("#1884ca"),
        Color.parseColor("#1884ca") };
        GradientDrawable drawable3 =
        new GradientDrawable(Orientation.TOP_BOTTOM, ints1);
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setStroke(1, Color.parseColor("#addaff"));
        int[] ints2 =
        { Color.parseColor("#0f75b7"), Color.parseColor("#0f75b7"),
        Color.parseColor("#87c6e7") };
        GradientDrawable drawable4 =
        new GradientDrawable(Orientation.TOP_BOTTOM, ints2);
        drawable4.setShape(GradientDrawable.RECTANGLE);
        drawable4.setStroke(1, Color.parseColor("#addaff"));
        getMessageCode.setBackgroundDrawable(StateDrawables.createSelector(drawable3,
        drawable4));
        RelativeLayout.LayoutParams lp27 =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp27.setMargins(i2, 0, 0, i2);
        lp27.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        localLinearLayout21.addView(getMessageCode, lp27);

        View localView1 = new View(paramContext);
        localView1.setBackgroundColor(Color.parseColor("#b0b0b0"));
        LinearLayout.LayoutParams lp24 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
        localView1.setId(ResourceLookup.getInstance(paramContext)
        .getId("LineID"));
        linearLayout1.addView(localView1, lp24);

        LinearLayout localLinearLayout3 = new LinearLayout(paramContext);
        localLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp47 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        linearLayout1.addView(localLinearLayout3, lp47);
        TextView text27 = new TextView(paramContext);
        text27.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_time", new Object[0]));
        text27.setTextColor(Color.parseColor("#9c9c9c"));
        text27.setTextSize(18);
        text27.setGravity(Gravity.CENTER);
        int i22 = DialogUtils.dpToPx(paramContext, 6);
        text27.setPadding(i22, 0, 0, 0);

        LinearLayout.LayoutParams lp48 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp48.setMargins(0, i3, 0, 0);

        localLinearLayout3.addView(text27, lp48);
        
        RelativeLayout localRelativeLayout6 = new RelativeLayout(paramContext);
        localRelativeLayout6.setClickable(true);
        localRelativeLayout6.setId(ResourceLookup.getInstance(paramContext)
                .getId("month"));
        LinearLayout.LayoutParams  lp40=new  LinearLayout.LayoutParams(minWidth, LayoutParams.WRAP_CONTENT);
        lp40.setMargins(i3, i3, 0, 0);
        localRelativeLayout6.setLayoutParams(lp40);
        localRelativeLayout6.setBackgroundDrawable(StateDrawables.dateFieldBackground(paramContext));
        localLinearLayout3.addView(localRelativeLayout6);
       
        TextView textview5 = new TextView(paramContext);
        RelativeLayout.LayoutParams lp44 = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp44.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp44.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        
        lp44.setMargins(0, 0,i3, 0);
        textview5.setLayoutParams(lp44);
        textview5.setId(ResourceLookup.getInstance(paramContext)
                .getId("month_text"));
        textview5.setGravity(Gravity.LEFT);
        textview5.setSingleLine(true);

        int i13 = i3;
        textview5.setPadding(i13, i3, i13, i3);
        textview5.setEllipsize(TruncateAt.MARQUEE);
        textview5.setTextColor(Color.parseColor("#646464"));

        textview5.setTextSize(16);

       
        localRelativeLayout6.addView(textview5);
        
        

        TextView textview7 = new TextView(paramContext);
        RelativeLayout.LayoutParams lp45 = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp45.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp45.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        lp45.setMargins(0, 0, DialogUtils.dpToPx(paramContext, 20), 0);
        textview7.setLayoutParams(lp45);
        textview7.setGravity(Gravity.LEFT);
        textview7.setSingleLine(true);
        textview7.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_month", new Object[0]));
        int i11 = DialogUtils.dpToPx(paramContext, 5);
        textview7.setPadding(i11, i11, i11, i11);
        textview7.setEllipsize(TruncateAt.MARQUEE);
        textview7.setTextColor(Color.parseColor("#646464"));
        textview7.setTextSize(16);
        localRelativeLayout6.addView(textview7);
        
        ImageView imageview5 = new ImageView(paramContext);
        imageview5.setDuplicateParentStateEnabled(true);
        int i8 = DialogUtils.dpToPx(paramContext, 25);
        RelativeLayout.LayoutParams lp41 = 
        		new RelativeLayout.LayoutParams(i8, i8);
        imageview5.setLayoutParams(lp41);
        lp41.setMargins(0, 0, i3, 0);
        lp41.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp41.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        imageview5.setScaleType(ScaleType.CENTER_INSIDE);
        imageview5.setBackgroundDrawable(StateDrawables.dropdownArrow(paramContext));

        localRelativeLayout6.addView(imageview5);
        
        
        
        TextView textview8 = new TextView(paramContext);
        textview8.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_split", new Object[0]));
        textview8.setTextColor(Color.parseColor("#646464"));
        textview8.setTextSize(16);
        textview8.setGravity(Gravity.CENTER);
        int i11_1 = i3;
        textview8.setPadding(i11_1, i11_1, i11_1, i11_1);

        LinearLayout.LayoutParams lp46_1 = new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp46_1.setMargins(i3, i3, 0, 0);
        localLinearLayout3.addView(textview8, lp46_1);
        
        RelativeLayout localRelativeLayout7 = new RelativeLayout(paramContext);
        localRelativeLayout7.setClickable(true);
        localRelativeLayout7.setId(ResourceLookup.getInstance(paramContext)
                .getId("year"));
        LinearLayout.LayoutParams  lp41_2=new  LinearLayout.LayoutParams(minWidth, LayoutParams.WRAP_CONTENT);
        lp41_2.setMargins(i3, i3, 0, i3);
        localRelativeLayout7.setLayoutParams(lp41_2);
        localRelativeLayout7.setBackgroundDrawable(StateDrawables.dateFieldBackground(paramContext));
        localLinearLayout3.addView(localRelativeLayout7);
       
        
        
        TextView textview6 = new TextView(paramContext);
        RelativeLayout.LayoutParams lp44_1 = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp44_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp44_1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        
        lp44_1.setMargins(0, 0,i3, 0);
        textview6.setLayoutParams(lp44_1);
        textview6.setId(ResourceLookup.getInstance(paramContext)
                .getId("year_text"));
        textview6.setGravity(Gravity.LEFT);
        textview6.setSingleLine(true);

        int i13_1 = i3;
        textview6.setPadding(i13_1, i13_1, i13_1, i13_1);
        textview6.setEllipsize(TruncateAt.MARQUEE);
        textview6.setTextColor(Color.parseColor("#646464"));

        textview6.setTextSize(16);

       
        localRelativeLayout7.addView(textview6);

        TextView textview10 = new TextView(paramContext);
        RelativeLayout.LayoutParams  lp41_3= new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp41_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        lp41_3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        lp41_3.setMargins(0, 0, DialogUtils.dpToPx(paramContext, 20), 0);
        textview10.setLayoutParams(lp41_3);
        textview10.setGravity(Gravity.LEFT);
        textview10.setSingleLine(true);
        textview10.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_year", new Object[0]));
        int i14_1 = i3;
        textview10.setPadding(i14_1, i14_1, i14_1, i14_1);
        textview10.setEllipsize(TruncateAt.MARQUEE);
        textview10.setTextColor(Color.parseColor("#646464"));
        textview10.setTextSize(16);
        localRelativeLayout7.addView(textview10);

        ImageView imageview6 = new ImageView(paramContext);
        imageview6.setDuplicateParentStateEnabled(true);

        RelativeLayout.LayoutParams lp41_4 =
        new RelativeLayout.LayoutParams(i8, i8);

        imageview6.setBackgroundDrawable(StateDrawables.dropdownArrow(paramContext));
        imageview6.setLayoutParams(lp41_4);
        lp41_4.setMargins(0, 0, i3, 0);
        lp41_4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp41_4.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        imageview6.setScaleType(ScaleType.CENTER_INSIDE);
        localRelativeLayout7.addView(imageview6);
        
        

        View line3 = new View(paramContext);
        line3.setBackgroundColor(Color.parseColor("#b0b0b0"));
        LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, 2);
        linearLayout1.addView(line3, lp14);

        EditText security = new EditText(paramContext);
        security.setId(ResourceLookup.getInstance(paramContext)
        .getId("cvv2"));
        security.setGravity(Gravity.CENTER_VERTICAL);
        security.setHintTextColor(Color.parseColor("#646464"));
        security.setSingleLine(true);
        security.setTextSize(16);
        security.setHint(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_cvv2", new Object[0]));
        int i7 = DialogUtils.dpToPx(paramContext, 3);
        security.setPadding(i7, i2, 0, i2);
        security.setMinWidth(minWidth);
        security.setBackgroundColor(Color.parseColor("#00000000"));
        security.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(3) });
        LinearLayout.LayoutParams lp7_1 =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp7_1.setMargins(i3, 0, 0, 0);
        linearLayout1.addView(security, lp7_1);

        LinearLayout localLinearLayout4 = new LinearLayout(paramContext);
        localLinearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout4.setId(ResourceLookup.getInstance(paramContext)
                .getId("protocol_check_ly"));
        LinearLayout.LayoutParams lp30 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp30.setMargins(0, i2, 0, 0);
        localLinearLayout1.addView(localLinearLayout4, lp30);
        int i18 = DialogUtils.dpToPx(paramContext, 18);
        CheckBox checkBox1 = new CheckBox(paramContext);
        checkBox1.setId(ResourceLookup.getInstance(paramContext)
        .getId("protocol_check"));
        checkBox1.setChecked(true);
        checkBox1.setMaxHeight(i18);
        checkBox1.setMaxWidth(i18);
        checkBox1.setGravity(Gravity.CENTER);
        checkBox1
        .setBackgroundDrawable(ResourceLookup
        .getInstance(paramContext).getDrawable("pay_checkbox_checked"));
        checkBox1.setButtonDrawable(android.R.color.transparent);
        LinearLayout.LayoutParams lp31 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp31.setMargins(0, DialogUtils.dpToPx(
        paramContext, 2), 0, 0);
        localLinearLayout4.addView(checkBox1, lp31);

        TextView textview = new TextView(paramContext);
        textview.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_text", new Object[0]));
        textview.setTextSize(16);
        textview.setGravity(Gravity.CENTER);
        textview.setTextColor(Color.parseColor("#9c9c9c"));
        LinearLayout.LayoutParams lp32 =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp32.setMargins(i2, 0, 0, 0);
        localLinearLayout4.addView(textview, lp32);

        TextView textview2 = new TextView(paramContext);
        textview2.setId(ResourceLookup.getInstance(paramContext)
                .getId("protocol_tv"));
        textview2.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_pay_protocol", new Object[0]));
        textview2.setTextSize(16);
        textview2.setSingleLine(true);
        textview2.setGravity(Gravity.CENTER);
        textview2.setLinkTextColor(Color.parseColor("#1864a4"));
        LinearLayout.LayoutParams lp33 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        localLinearLayout4.addView(textview2, lp33);

        Button button1 = new Button(paramContext);
        button1.setId(ResourceLookup.getInstance(paramContext)
        .getId("sumbit"));
        button1.setTextSize(20);
        button1.setText(ResourceLookup.getInstance(paramContext)
        .getString("fastpay_sumbit", new Object[0]));
        button1.setTextColor(Color.parseColor("#914020"));
        int i3333 = DialogUtils.dpToPx(paramContext, 7);
        button1.setPadding(i3333, i3333, i3333, i3333);
        button1.setBackgroundDrawable(StateDrawables.submitButtonBackground(paramContext));
        RelativeLayout.LayoutParams lp11 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp11.setMargins(i2, 0, i2, i2);
        lp11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        localRelativeLayout1.addView(button1, lp11);

        FrameLayout localFrameLayout = new FrameLayout(paramContext);
        localFrameLayout.setVisibility(View.GONE);
        localFrameLayout.setId(ResourceLookup.getInstance(paramContext)
        .getId("frameLayout"));
        RelativeLayout.LayoutParams lp12 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);
        localRelativeLayout1.addView(localFrameLayout, lp12);

        WebView localWebView = new WebView(paramContext);
        localWebView.setId(ResourceLookup.getInstance(paramContext)
        .getId("webview"));
        localFrameLayout.addView(localWebView,
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT));

        return localRelativeLayout1;
    }
}
