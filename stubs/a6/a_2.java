/*
 * Stand-in for the ads SDK's helper, under its short name. The ads SDK is not rebuilt: this only
 * lets InfoFragment run.
 */
package a6;

import android.content.Context;

public class a_2 {

    public a_2(Context context) {
    }
}
