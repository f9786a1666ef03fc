/*
 * Builds the whole payment form in code, with no XML, and returns its root for an Activity to
 * show. A RelativeLayout root holds a title bar pinned to the top, a submit button pinned to the
 * bottom, and a ScrollView stretched between them. It also holds a hidden full-size frame with a
 * WebView that draws over everything once shown. The scrolled form stacks a card-number box, a
 * bank note row, a panel of phone, code, expiry and CVV inputs, and an agreement checkbox row.
 * Ids, strings and some images come from ResourceLookup by name, so other code finds these views
 * only by looking up the same names.
 */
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

/**
 * Holds only the static factory below; declared final, so it cannot be subclassed.
 */
public final class PaymentLayout
{

    /**
     * Each call builds a fresh tree for the given activity and caches nothing, so two calls give
     * two separate sets of views with the same ids. Most sizes go through DialogUtils.dpToPx; the
     * few given in raw pixels are noted where they occur.
     */
    public static View createPaymentView(Activity activity)
    {
        RelativeLayout root = new RelativeLayout(activity);
        root.setBackgroundDrawable(Backgrounds.pageBackground(activity));
        RelativeLayout.LayoutParams lp1 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);
        // These fill-parent params belong to the root itself; a caller that attaches the root with
        // other params replaces them.
        root.setLayoutParams(lp1);

        RelativeLayout titleBar = new RelativeLayout(activity);
        // The ScrollView's BELOW rule finds the bar through the id looked up under "title_ly".
        titleBar.setId(ResourceLookup.getInstance(activity)
        .getId("title_ly"));
        titleBar.setBackgroundDrawable(Backgrounds
        .titleBarBackground(activity));
        RelativeLayout.LayoutParams lp2 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        DialogUtils.dpToPx(activity, 48));
        // Full width, 48 dp tall, pinned to the top of the root.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        root.addView(titleBar, lp2);

        ImageView logo = new ImageView(activity);
        logo.setId(ResourceLookup.getInstance(activity)
        .getId("image"));
        logo
        .setBackgroundDrawable(ResourceLookup
        .getInstance(activity).getDrawable("pay_onclieck_logo"));
        RelativeLayout.LayoutParams lp3 =
        new RelativeLayout.LayoutParams(DialogUtils.dpToPx(activity, 135),
        DialogUtils.dpToPx(activity, 40));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // ALIGN_PARENT_LEFT already fixes the horizontal position, so in effect CENTER_IN_PARENT
        // only centres the 135 by 40 dp logo vertically in the 48 dp bar.
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The form reuses spacing (10 dp) and halfSpacing (5 dp) as its standard margins and
        // paddings.
        int spacing = DialogUtils.dpToPx(activity, 10);
        int halfSpacing = DialogUtils.dpToPx(activity, 5);
        lp3.setMargins(spacing, 0, 0, 0);
        titleBar.addView(logo, lp3);

        TextView title =
        new TextView(activity);
        title.setId(ResourceLookup.getInstance(activity)
        .getId("title"));
        title.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_title"));
        title.setTextColor(Color.parseColor("#4a74a3"));
        title.setTextSize(21);
        RelativeLayout.LayoutParams lp4 =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        // Sits right of the logo and rests on the bar's bottom edge, raised 5 dp by the bottom
        // margin.
        lp4.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(activity)
        .getId("image"));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp4.setMargins(0, 0, spacing, halfSpacing);
        titleBar.addView(title, lp4);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(ResourceLookup.getInstance(activity)
        .getId("select_sroll"));
        RelativeLayout.LayoutParams lp5 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp5.setMargins(spacing, 0, spacing, spacing);
        // The ABOVE and BELOW rules stretch the ScrollView between the title bar and the submit
        // button. RelativeLayout resolves these rules at layout time, so the button can be added
        // further down. This holds only if getId returns the same id for "sumbit" and "title_ly"
        // on every call.
        lp5.addRule(RelativeLayout.ABOVE,
        ResourceLookup.getInstance(activity).getId("sumbit"));
        lp5.addRule(RelativeLayout.BELOW,
        ResourceLookup.getInstance(activity).getId("title_ly"));
        root.addView(scrollView, lp5);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp6 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        scrollView.addView(form, lp6);

        RelativeLayout cardBox = new RelativeLayout(activity);
        // Being clickable lets the box enter the pressed state, which the selector built from
        // cardBoxNormal and cardBoxPressed can respond to.
        cardBox.setClickable(true);
        cardBox.setId(ResourceLookup.getInstance(activity)
        .getId("sp_fee"));
        LinearLayout.LayoutParams lp7 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp7.setMargins(0, spacing, 0, 0);
        cardBox.setLayoutParams(lp7);
        Drawable cardBoxNormal = Backgrounds.panelBackground(activity);
        // The pressed look is a three-stop top-to-bottom gradient with 5 dp corners and a 2 px
        // stroke; that stroke width is raw pixels and does not scale with density.
        int[] cardBoxPressedColors =
        { Color.parseColor("#fff5d3"), Color.parseColor("#fff5d3"),
        Color.parseColor("#fffef3") };
        GradientDrawable cardBoxPressed =
        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        cardBoxPressedColors);
        cardBoxPressed.setCornerRadius(DialogUtils
        .dpToPx(activity, 5));
        cardBoxPressed.setShape(GradientDrawable.RECTANGLE);
        cardBoxPressed.setStroke(2, Color.parseColor("#f59c02"));
        cardBox.setBackgroundDrawable(StateDrawables.createSelector(cardBoxNormal,
        cardBoxPressed));
        form.addView(cardBox);

        EditText cardField = new EditText(activity);
        cardField.setId(ResourceLookup.getInstance(activity)
        .getId("cardno"));
        cardField.setGravity(Gravity.CENTER_VERTICAL);
        cardField.setHintTextColor(Color.parseColor("#646464"));
        cardField.setSingleLine(true);
        cardField.setTextSize(16);
        cardField.setHint(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_input"));
        cardField.setPadding(spacing, spacing, 0, spacing);
        int minWidth = DialogUtils.dpToPx(activity, 80);
        cardField.setMinWidth(minWidth);
        cardField.setBackgroundDrawable(StateDrawables.cardInputBackground(activity));
        // Input stops at 25 characters; the filter drops a 26th typed or pasted character.
        cardField.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(25) });
        // CardNumberKeyListener handles key input, on top of the 25-character filter.
        cardField.setKeyListener(new CardNumberKeyListener());
        LinearLayout.LayoutParams lp8 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp8.setMargins(0, 0, 0, 0);
        cardBox.addView(cardField, lp8);

        RelativeLayout bankRow = new RelativeLayout(activity);
        // This row has no id. It holds the bank note on the left and the "more" link on the right.
        LinearLayout.LayoutParams lp26 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp26.setMargins(0, 0, 0, 0);
        bankRow.setLayoutParams(lp26);
        form.addView(bankRow);

        TextView moreBanks = new TextView(activity);
        moreBanks.setId(ResourceLookup.getInstance(activity)
        .getId("ButtonBankMore"));
        moreBanks.setTextSize(12);
        moreBanks.setTextColor(Color.parseColor("#1864a4"));
        // Literal text, not a ResourceLookup string, so it stays the same whatever resources are
        // loaded.
        moreBanks.setText("查看更多");
        RelativeLayout.LayoutParams lp19 =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The right margin of 10 is in raw pixels, unlike the dp-converted margins around it.
        lp19.setMargins(0, 0, 10, 0);
        moreBanks.setLayoutParams(lp19);
        bankRow.addView(moreBanks);
        
        TextView bankList = new TextView(activity);
       	bankList.setId(ResourceLookup.getInstance(activity)
       			.getId("TextBank"));
       	bankList.setTextSize(12);
       	RelativeLayout.LayoutParams lp20 =new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
       	lp20.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
       	lp20.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
       	// LEFT_OF limits the FILL_PARENT width to the link's left edge, so the note never runs
       	// under the link.
       	lp20.addRule(RelativeLayout.LEFT_OF, ResourceLookup.getInstance(activity).getId("ButtonBankMore"));
       	lp20.setMargins(0, 0, 0, 0);
       	bankList.setLayoutParams(lp20);
       	bankList.setGravity(Gravity.LEFT);
       	bankList.setText("支持银行：工行，中银，招行等银行");
       	bankList.setTextColor(Color.parseColor("#646464"));
       	bankList.setSingleLine(true);
   	 	// MARQUEE scrolls only while the view is selected or focused; otherwise a single line that
   	 	// is too long is simply cut off.
   	 	bankList.setEllipsize(TruncateAt.MARQUEE);
       	bankRow.addView(bankList);

        // text1 and icon1 are built here but never attached to a parent
        TextView text1 = new TextView(activity);
        RelativeLayout.LayoutParams lp28 = new RelativeLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp28.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp28.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp28.setMargins(0, 0, halfSpacing, 0);
        text1.setLayoutParams(lp28);
        text1.setId(ResourceLookup.getInstance(activity)
        .getId("text1"));
        text1.setGravity(Gravity.LEFT);
        text1.setSingleLine(true);
        text1.setPadding(spacing, spacing, DialogUtils.dpToPx(activity, 7), spacing);
        text1.setEllipsize(TruncateAt.MARQUEE);
        text1.setTextColor(Color.parseColor("#646464"));
        text1.setTextSize(16);

        ImageView icon1 = new ImageView(activity);
        icon1.setDuplicateParentStateEnabled(true);
        icon1.setId(ResourceLookup.getInstance(activity)
        .getId("icon1"));
        // The arrow is 35 dp square, aligned right and centred vertically.
        int iconSize = DialogUtils.dpToPx(activity, 35);
        RelativeLayout.LayoutParams lp29 = new RelativeLayout.LayoutParams(
        iconSize, iconSize);
        icon1.setLayoutParams(lp29);
        // lp29 is already set on icon1 above, but these changes still apply. The view holds a
        // reference to the same params object and reads it when it is laid out.
        lp29.setMargins(0, 0, halfSpacing, 0);
        lp29.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp29.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        icon1.setScaleType(ScaleType.CENTER_INSIDE);
        icon1.setBackgroundDrawable(StateDrawables.dropdownArrow(activity));
        
        // One panel holds phone, code, expiry and CVV in that order, with 2 px dividers between
        // them.
        LinearLayout inputPanel =new LinearLayout(activity);
        inputPanel.setOrientation(LinearLayout.VERTICAL);
        inputPanel.setBackgroundDrawable(Backgrounds.panelBackground(activity));
        LinearLayout.LayoutParams lp100 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp100.setMargins(0, spacing, 0, 0);
        form.addView(inputPanel, lp100);

        EditText phone = new EditText(activity);
        phone.setId(ResourceLookup.getInstance(activity)
        .getId("phone"));
        phone.setGravity(Gravity.CENTER_VERTICAL);
        phone.setHintTextColor(Color.parseColor("#646464"));
        phone.setSingleLine(true);
        phone.setTextSize(16);
        // Input is capped at 11 characters and further characters are dropped. PhoneKeyListener
        // handles key input.
        phone.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(11) });
        phone.setKeyListener(new PhoneKeyListener());
        phone.setHint(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_input_phone"));
        phone.setPadding(spacing, spacing, 0, spacing);
        phone.setMinWidth(minWidth);
        phone.setBackgroundDrawable(StateDrawables.phoneInputBackground(activity));
        LinearLayout.LayoutParams lp9 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp9.setMargins(0, 0, 0, 0);
        inputPanel.addView(phone, lp9);

        View line1 = new View(activity);
        line1.setBackgroundColor(Color.parseColor("#b0b0b0"));
        LinearLayout.LayoutParams lp10 =
        new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, 2);
        inputPanel.addView(line1, lp10);

        RelativeLayout codeRow = new RelativeLayout(activity);
        LinearLayout.LayoutParams lp23 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        // A RelativeLayout row lets the get-code button overlay the right end of the code field.
        inputPanel.addView(codeRow, lp23);
        EditText codeField = new EditText(activity);
        codeField.setId(ResourceLookup.getInstance(activity)
        .getId("code"));
        codeField.setGravity(Gravity.CENTER_VERTICAL);
        codeField.setHintTextColor(Color.parseColor("#646464"));
        codeField.setSingleLine(true);
        codeField.setTextSize(16);
        codeField.setHint(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_input_code"));
        codeField.setPadding(spacing, spacing, 0, spacing);
        codeField.setMinWidth(minWidth);
        codeField.setBackgroundDrawable(StateDrawables.codeInputBackground());
        // Accepts at most 4 characters; CodeKeyListener handles key input.
        codeField.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(4) });
        codeField.setKeyListener(new CodeKeyListener());
        RelativeLayout.LayoutParams lp25 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp25.setMargins(0, 0, 0, 0);
        // The field spans the whole row and has no LEFT_OF rule. The button, added after it, is
        // drawn over the field's right end.
        codeRow.addView(codeField, lp25);

        Button getCodeButton = new Button(activity);
        getCodeButton.setId(ResourceLookup.getInstance(activity)
        .getId("getcode"));
        getCodeButton.setTextSize(16);
        getCodeButton.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_get_code"));
        getCodeButton.setTextColor(Color.parseColor("#ffffff"));
        getCodeButton.setPadding(halfSpacing, spacing, halfSpacing, spacing);
        getCodeButton.setGravity(Gravity.CENTER);
        // The normal and pressed backgrounds are three-stop top-to-bottom gradients with a 1 px
        // stroke. The pressed one runs dark to light, the reverse of the normal light-to-dark
        // shading.
        int[] getCodeNormalColors =
        { Color.parseColor("#a1e1ff"), Color.parseColor("#1884ca"),
        Color.parseColor("#1884ca") };
        GradientDrawable getCodeNormal =
        new GradientDrawable(Orientation.TOP_BOTTOM, getCodeNormalColors);
        getCodeNormal.setShape(GradientDrawable.RECTANGLE);
        getCodeNormal.setStroke(1, Color.parseColor("#addaff"));
        int[] getCodePressedColors =
        { Color.parseColor("#0f75b7"), Color.parseColor("#0f75b7"),
        Color.parseColor("#87c6e7") };
        GradientDrawable getCodePressed =
        new GradientDrawable(Orientation.TOP_BOTTOM, getCodePressedColors);
        getCodePressed.setShape(GradientDrawable.RECTANGLE);
        getCodePressed.setStroke(1, Color.parseColor("#addaff"));
        getCodeButton.setBackgroundDrawable(StateDrawables.createSelector(getCodeNormal,
        getCodePressed));
        RelativeLayout.LayoutParams lp27 =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        // Aligned to the row's right edge, with 10 dp margins on the left and bottom.
        lp27.setMargins(spacing, 0, 0, spacing);
        lp27.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        codeRow.addView(getCodeButton, lp27);

        View line2 = new View(activity);
        line2.setBackgroundColor(Color.parseColor("#b0b0b0"));
        LinearLayout.LayoutParams lp24 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
        // The only divider given an id, so it can be found as "LineID".
        line2.setId(ResourceLookup.getInstance(activity)
        .getId("LineID"));
        inputPanel.addView(line2, lp24);

        // A horizontal strip holding label, month box, separator and year box, in that order.
        LinearLayout expiryRow = new LinearLayout(activity);
        expiryRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp47 =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        inputPanel.addView(expiryRow, lp47);
        TextView expiryLabel = new TextView(activity);
        expiryLabel.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_time"));
        expiryLabel.setTextColor(Color.parseColor("#9c9c9c"));
        expiryLabel.setTextSize(18);
        expiryLabel.setGravity(Gravity.CENTER);
        // Left padding of 6 dp, where the rest of the form uses 5 or 10 dp.
        expiryLabel.setPadding(DialogUtils.dpToPx(activity, 6), 0, 0, 0);

        LinearLayout.LayoutParams lp48 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        // The 5 dp top margin matches the 5 dp top margins of the month and year boxes.
        lp48.setMargins(0, halfSpacing, 0, 0);

        expiryRow.addView(expiryLabel, lp48);
        
        RelativeLayout monthBox = new RelativeLayout(activity);
        // Being clickable gives the box a pressed state, which the arrow copies through
        // setDuplicateParentStateEnabled.
        monthBox.setClickable(true);
        monthBox.setId(ResourceLookup.getInstance(activity)
                .getId("month"));
        // Fixed width of 80 dp, the same value that the text fields use only as a minimum.
        LinearLayout.LayoutParams  lp40=new  LinearLayout.LayoutParams(minWidth, LayoutParams.WRAP_CONTENT);
        lp40.setMargins(halfSpacing, halfSpacing, 0, 0);
        monthBox.setLayoutParams(lp40);
        monthBox.setBackgroundDrawable(StateDrawables.dateFieldBackground(activity));
        expiryRow.addView(monthBox);
       
        TextView monthText = new TextView(activity);
        RelativeLayout.LayoutParams lp44 = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp44.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp44.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        
        lp44.setMargins(0, 0,halfSpacing, 0);
        monthText.setLayoutParams(lp44);
        // No text is set here, so it starts empty; code that wants to fill it must find it by the
        // id looked up under "month_text".
        monthText.setId(ResourceLookup.getInstance(activity)
                .getId("month_text"));
        monthText.setGravity(Gravity.LEFT);
        monthText.setSingleLine(true);

        monthText.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        monthText.setEllipsize(TruncateAt.MARQUEE);
        monthText.setTextColor(Color.parseColor("#646464"));

        monthText.setTextSize(16);

       
        monthBox.addView(monthText);
        
        

        TextView monthLabel = new TextView(activity);
        RelativeLayout.LayoutParams lp45 = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp45.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp45.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The 20 dp right margin keeps the unit label left of the edge where the arrow sits.
        lp45.setMargins(0, 0, DialogUtils.dpToPx(activity, 20), 0);
        monthLabel.setLayoutParams(lp45);
        monthLabel.setGravity(Gravity.LEFT);
        monthLabel.setSingleLine(true);
        monthLabel.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_month"));
        monthLabel.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        monthLabel.setEllipsize(TruncateAt.MARQUEE);
        monthLabel.setTextColor(Color.parseColor("#646464"));
        monthLabel.setTextSize(16);
        monthBox.addView(monthLabel);
        
        ImageView monthArrow = new ImageView(activity);
        monthArrow.setDuplicateParentStateEnabled(true);
        // The arrow is 25 dp square, smaller than the 35 dp arrow built earlier.
        int arrowSize = DialogUtils.dpToPx(activity, 25);
        RelativeLayout.LayoutParams lp41 = 
        		new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        // As with lp29, lp41 is changed after being set on the view; the changes still apply
        // because the view holds that same object.
        monthArrow.setLayoutParams(lp41);
        lp41.setMargins(0, 0, halfSpacing, 0);
        lp41.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp41.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        monthArrow.setScaleType(ScaleType.CENTER_INSIDE);
        monthArrow.setBackgroundDrawable(StateDrawables.dropdownArrow(activity));

        monthBox.addView(monthArrow);
        
        
        
        TextView dateSeparator = new TextView(activity);
        dateSeparator.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_split"));
        dateSeparator.setTextColor(Color.parseColor("#646464"));
        dateSeparator.setTextSize(16);
        dateSeparator.setGravity(Gravity.CENTER);
        dateSeparator.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);

        LinearLayout.LayoutParams lp46_1 = new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp46_1.setMargins(halfSpacing, halfSpacing, 0, 0);
        // The separator sits between the two boxes, with 5 dp left and top margins.
        expiryRow.addView(dateSeparator, lp46_1);
        
        RelativeLayout yearBox = new RelativeLayout(activity);
        yearBox.setClickable(true);
        yearBox.setId(ResourceLookup.getInstance(activity)
                .getId("year"));
        LinearLayout.LayoutParams  lp41_2=new  LinearLayout.LayoutParams(minWidth, LayoutParams.WRAP_CONTENT);
        // Unlike the month box, the year box adds a 5 dp bottom margin, which sets the strip's
        // bottom spacing.
        lp41_2.setMargins(halfSpacing, halfSpacing, 0, halfSpacing);
        yearBox.setLayoutParams(lp41_2);
        yearBox.setBackgroundDrawable(StateDrawables.dateFieldBackground(activity));
        expiryRow.addView(yearBox);
       
        
        
        TextView yearText = new TextView(activity);
        RelativeLayout.LayoutParams lp44_1 = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp44_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp44_1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        
        lp44_1.setMargins(0, 0,halfSpacing, 0);
        yearText.setLayoutParams(lp44_1);
        yearText.setId(ResourceLookup.getInstance(activity)
                .getId("year_text"));
        yearText.setGravity(Gravity.LEFT);
        yearText.setSingleLine(true);

        yearText.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        yearText.setEllipsize(TruncateAt.MARQUEE);
        yearText.setTextColor(Color.parseColor("#646464"));

        yearText.setTextSize(16);

       
        yearBox.addView(yearText);

        TextView yearLabel = new TextView(activity);
        RelativeLayout.LayoutParams  lp41_3= new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp41_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        lp41_3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp41_3.setMargins(0, 0, DialogUtils.dpToPx(activity, 20), 0);
        yearLabel.setLayoutParams(lp41_3);
        yearLabel.setGravity(Gravity.LEFT);
        yearLabel.setSingleLine(true);
        yearLabel.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_year"));
        yearLabel.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        yearLabel.setEllipsize(TruncateAt.MARQUEE);
        yearLabel.setTextColor(Color.parseColor("#646464"));
        yearLabel.setTextSize(16);
        yearBox.addView(yearLabel);

        ImageView yearArrow = new ImageView(activity);
        yearArrow.setDuplicateParentStateEnabled(true);

        RelativeLayout.LayoutParams lp41_4 =
        new RelativeLayout.LayoutParams(arrowSize, arrowSize);

        // Here the background is set before the params, the reverse of the month arrow; the order
        // does not change the result.
        yearArrow.setBackgroundDrawable(StateDrawables.dropdownArrow(activity));
        yearArrow.setLayoutParams(lp41_4);
        lp41_4.setMargins(0, 0, halfSpacing, 0);
        lp41_4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp41_4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        yearArrow.setScaleType(ScaleType.CENTER_INSIDE);
        yearBox.addView(yearArrow);
        
        

        View line3 = new View(activity);
        line3.setBackgroundColor(Color.parseColor("#b0b0b0"));
        LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, 2);
        // Third divider, between the expiry strip and the CVV field.
        inputPanel.addView(line3, lp14);

        EditText cvvField = new EditText(activity);
        cvvField.setId(ResourceLookup.getInstance(activity)
        .getId("cvv2"));
        cvvField.setGravity(Gravity.CENTER_VERTICAL);
        cvvField.setHintTextColor(Color.parseColor("#646464"));
        cvvField.setSingleLine(true);
        cvvField.setTextSize(16);
        cvvField.setHint(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_cvv2"));
        cvvField.setPadding(DialogUtils.dpToPx(activity, 3), spacing, 0, spacing);
        cvvField.setMinWidth(minWidth);
        // A fully transparent background lets the panel show through. The other fields use
        // StateDrawables backgrounds instead.
        cvvField.setBackgroundColor(Color.parseColor("#00000000"));
        // Capped at 3 characters. No key listener is set, so the EditText's default input handling
        // applies.
        cvvField.setFilters(new InputFilter[]
        { new InputFilter.LengthFilter(3) });
        LinearLayout.LayoutParams lp7_1 =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        // Width wraps content with the 80 dp minimum, plus a 5 dp left margin and only 3 dp left
        // padding.
        lp7_1.setMargins(halfSpacing, 0, 0, 0);
        inputPanel.addView(cvvField, lp7_1);

        LinearLayout protocolRow = new LinearLayout(activity);
        protocolRow.setOrientation(LinearLayout.HORIZONTAL);
        protocolRow.setId(ResourceLookup.getInstance(activity)
                .getId("protocol_check_ly"));
        LinearLayout.LayoutParams lp30 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp30.setMargins(0, spacing, 0, 0);
        form.addView(protocolRow, lp30);
        int checkSize = DialogUtils.dpToPx(activity, 18);
        CheckBox protocolCheck = new CheckBox(activity);
        protocolCheck.setId(ResourceLookup.getInstance(activity)
        .getId("protocol_check"));
        // Starts checked, and its size is limited to 18 dp each way.
        protocolCheck.setChecked(true);
        protocolCheck.setMaxHeight(checkSize);
        protocolCheck.setMaxWidth(checkSize);
        protocolCheck.setGravity(Gravity.CENTER);
        protocolCheck
        .setBackgroundDrawable(ResourceLookup
        .getInstance(activity).getDrawable("pay_checkbox_checked"));
        // A transparent button drawable hides the platform check mark, so only the
        // "pay_checkbox_checked" background set above shows.
        protocolCheck.setButtonDrawable(android.R.color.transparent);
        LinearLayout.LayoutParams lp31 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp31.setMargins(0, DialogUtils.dpToPx(
        activity, 2), 0, 0);
        protocolRow.addView(protocolCheck, lp31);

        TextView protocolText = new TextView(activity);
        protocolText.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_text"));
        protocolText.setTextSize(16);
        protocolText.setGravity(Gravity.CENTER);
        protocolText.setTextColor(Color.parseColor("#9c9c9c"));
        LinearLayout.LayoutParams lp32 =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        lp32.setMargins(spacing, 0, 0, 0);
        protocolRow.addView(protocolText, lp32);

        TextView protocolLink = new TextView(activity);
        protocolLink.setId(ResourceLookup.getInstance(activity)
                .getId("protocol_tv"));
        protocolLink.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_pay_protocol"));
        protocolLink.setTextSize(16);
        protocolLink.setSingleLine(true);
        protocolLink.setGravity(Gravity.CENTER);
        // setLinkTextColor colours only link spans inside the text; plain text keeps the default
        // colour.
        protocolLink.setLinkTextColor(Color.parseColor("#1864a4"));
        LinearLayout.LayoutParams lp33 =
        new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        protocolRow.addView(protocolLink, lp33);

        Button submitButton = new Button(activity);
        submitButton.setId(ResourceLookup.getInstance(activity)
        .getId("sumbit"));
        submitButton.setTextSize(20);
        submitButton.setText(ResourceLookup.getInstance(activity)
        .getString("fastpay_sumbit"));
        submitButton.setTextColor(Color.parseColor("#914020"));
        int submitPadding = DialogUtils.dpToPx(activity, 7);
        submitButton.setPadding(submitPadding, submitPadding, submitPadding, submitPadding);
        submitButton.setBackgroundDrawable(StateDrawables.submitButtonBackground(activity));
        RelativeLayout.LayoutParams lp11 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        lp11.setMargins(spacing, 0, spacing, spacing);
        // Full width and pinned to the bottom, with 10 dp side and bottom margins.
        lp11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        root.addView(submitButton, lp11);

        FrameLayout webContainer = new FrameLayout(activity);
        // Starts GONE, so it takes no space. Once made visible it draws over the rest, because it
        // is the last full-size child of the root.
        webContainer.setVisibility(View.GONE);
        webContainer.setId(ResourceLookup.getInstance(activity)
        .getId("frameLayout"));
        RelativeLayout.LayoutParams lp12 =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT);
        root.addView(webContainer, lp12);

        WebView webView = new WebView(activity);
        webView.setId(ResourceLookup.getInstance(activity)
        .getId("webview"));
        // The WebView fills the frame.
        webContainer.addView(webView,
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.FILL_PARENT));

        // The returned root has no parent yet; the caller attaches it.
        return root;
    }
}
