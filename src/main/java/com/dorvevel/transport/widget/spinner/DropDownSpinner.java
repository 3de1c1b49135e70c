package com.dorvevel.transport.widget.spinner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * Simple auto complete text view that can be used instead of spinner.
 * Or be used with @StringArrayAdapter
 */
public class DropDownSpinner extends AutoCompleteTextView implements
        View.OnClickListener {
    /**
     * True from showDropDown until dismissDropDown runs, or until 100 ms after the popup reports a
     * dismiss. onClick opens the list only while this is false.
     */
    boolean dropDownShowing = false;

    public DropDownSpinner(Context context) {
        super(context);
        init();
    }

    public DropDownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DropDownSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /*
    * Hook the internal popup of the auto complete text view, so we can
    * react on dismiss and clear the flag.
    * */
    private void hookPopupField() {
        try {
            // Reads AutoCompleteTextView's private popup field by reflection. If the field is
            // absent or any step fails, the error is printed and no dismiss listener is installed.
            Field field = this.getClass().getSuperclass().getDeclaredField("mPopup");
            if (field != null) {
                field.setAccessible(true);
                Object popup = field.get(this);
                // Below API 11 the popup is expected to be a PopupWindow, and from 11 on a
                // ListPopupWindow. A popup of any other type gets no listener.
                if (Build.VERSION.SDK_INT < 11) {
                    setPopupDismissListener(popup);
                } else {
                    setListPopupDismissListener(popup);
                }
            }
        } catch (NoSuchFieldException e) {
            //Field is not here.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        hookPopupField();
        setOnClickListener(this);
    }

    final void resetShowingDelayed() {
        // Keeps the flag set for 100 ms after the popup closes, so a click arriving in that window
        // does not reopen the list.
        postDelayed(new ResetShowingTask(this), 100);
    }

    /*
    * When popup is normal, simply add a dismiss listener, so when dismissed, the flag can be
    * cleared.
    * */
    private void setPopupDismissListener(final Object popup) {
        PopupWindow popupWindow = null;
        if (popup instanceof PopupWindow) {
            popupWindow = (PopupWindow) popup;
        }
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    /*
    * ListPopupWindow can only be used with API level 11 (Android 3.0)
    * */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setListPopupDismissListener(final Object popup) {
        ListPopupWindow listPopupWindow = null;
        if (popup instanceof ListPopupWindow) {
            listPopupWindow = (ListPopupWindow) popup;
        }
        if (listPopupWindow != null) {
            listPopupWindow.setOnDismissListener(new ListPopupDismissListener(this));
        }

    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();
        dropDownShowing = false;
    }

    @Override
    public void onClick(View view) {
        // Clicks while the list is open do nothing rather than showing it again.
        if (!dropDownShowing) {
            showDropDown();
        }
    }

    @Override
    public void showDropDown() {
        super.showDropDown();
        dropDownShowing = true;
    }
}
