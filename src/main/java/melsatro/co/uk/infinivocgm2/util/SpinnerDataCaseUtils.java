/*
 * Turns a zero-based spinner selection into the matching localized label from string resources,
 * with one static method each for insulin, carbs, sport and medication. Each method returns an
 * empty string for a position it does not map, so callers get "" rather than an exception.
 */
package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.R;

import android.content.Context;

public class SpinnerDataCaseUtils {

    /**
     * Maps positions 0 to 6 to seven insulin labels in order, so 2 yields R.string.yid_item_three.
     * Any other value, including a negative one, matches no case and returns "". mContext must be
     * non-null whenever the position matches a case.
     */
    public static String insulinDataCase(int selectId, Context mContext) {
        String for_text="";
       switch (selectId) {
            case 0:
                 for_text=mContext.getResources().getString(R.string.yid_item_one);
                break;
            case 1:

                for_text=mContext.getResources().getString(R.string.yid_item_two);
                break;
            case 2:

                for_text=mContext.getResources().getString(R.string.yid_item_three);
                break;

            case 3:
                for_text=mContext.getResources().getString(R.string.yid_item_four);
                break;
            case 4:

                for_text=mContext.getResources().getString(R.string.yid_item_five);
                break;
            case 5:
                for_text=mContext.getResources().getString(R.string.yid_item_six);
                break;
            case 6:
                for_text=mContext.getResources().getString(R.string.yid_item_seven);
                break;
        }
        return for_text;
    }



    /**
     * Positions 0 to 3 map to the four food labels in order. Anything else reaches default and
     * returns "".
     */
    public static String carbDataCase(int selectId, Context mContext) {
        String for_text="";
        switch (selectId) {
            case 0:
                for_text=mContext.getResources().getString(R.string.food_item_one);
                break;
            case 1:

                for_text=mContext.getResources().getString(R.string.food_item_two);
                break;
            case 2:

                for_text=mContext.getResources().getString(R.string.food_item_three);
                break;

            case 3:

                for_text=mContext.getResources().getString(R.string.food_item_four);
                break;
            default:
                break;
        }
        return for_text;
    }


    /**
     * Follows the same pattern with four sport labels: position 3 gives sport_item_four, and 4
     * gives "".
     */
    public static String sportDataCase(int selectId, Context mContext) {
        String for_text="";
        switch (selectId) {
            case 0:
                for_text=mContext.getResources().getString(R.string.sport_item_one);
                break;
            case 1:

                for_text=mContext.getResources().getString(R.string.sport_item_two);
                break;
            case 2:

                for_text=mContext.getResources().getString(R.string.sport_item_three);
                break;

            case 3:

                for_text=mContext.getResources().getString(R.string.sport_item_four);
                break;
            default:
                break;
        }
        return for_text;
    }

    /**
     * Follows the same pattern with four medication labels for positions 0 to 3. Unmatched
     * positions return "" without touching mContext, so a null context only fails on a matching
     * position.
     */
    public static String medicationDataCase(int selectId, Context mContext) {
        String for_text="";
        switch (selectId) {
            case 0:
                for_text=mContext.getResources().getString(R.string.medic_item_one);
                break;
            case 1:

                for_text=mContext.getResources().getString(R.string.medic_item_two);
                break;
            case 2:

                for_text=mContext.getResources().getString(R.string.medic_item_three);
                break;

            case 3:

                for_text=mContext.getResources().getString(R.string.medic_item_four);
                break;
            default:
                break;
        }
        return for_text;
    }

}
