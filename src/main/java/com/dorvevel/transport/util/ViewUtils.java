/*
 * Layout helpers for converting dp to pixels, sizing a GridView to its content, and filling a
 * window below the status bar.
 */
package com.dorvevel.transport.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;

public class ViewUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 +
        // 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void setGridViewHeight(Context context, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null) {
            int height = 0;
            int rowCount = 0;
            // The row count is the item count divided by 4, rounded up, so 9 items give 3 rows;
            // this assumes four columns.
            if (adapter.getCount() % 4 == 0) {
                rowCount = adapter.getCount() / 4;
            } else {
                rowCount = adapter.getCount() / 4 + 1;
            }
            for (int i = 0; i < rowCount; i++) {
                View v = adapter.getView(i, null, gridView);
                // measure(0, 0) passes UNSPECIFIED specs, which lets each view report its natural
                // height.
                v.measure(0, 0);
                height += v.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = dp2px(context, 50) + height;

            gridView.setLayoutParams(params);

        }
    }

    public static void setFullScreenParams(WindowManager.LayoutParams params, Activity activity) {
        int statusBarHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame equals the status bar height, so the window height leaves
        // it out.
        statusBarHeight = rect.top;
        params.height = dm.heightPixels - statusBarHeight;
        params.width = dm.widthPixels;
    }
}
