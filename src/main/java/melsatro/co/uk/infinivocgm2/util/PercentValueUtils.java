/*
 * Turns counts into percentages whose rounded values add up to exactly 100, using largest
 * remainders. Each share is scaled by 10^decimal, floored, and the missing units go to the largest
 * fractional parts. Example: {1,1,1} with decimal 0 scales to 33.33 each, which floors to 99, so
 * one unit goes to index 0 and the result is 34, 33, 33.
 */
package melsatro.co.uk.infinivocgm2.util;

public class PercentValueUtils {

    public static double getPercentValue(int[] list, int index, int decimal) {
        // An index past the end returns 0, and so does a list whose sum is 0.
        if (list.length - 1 < index){
            return 0;
        }

        double sum = 0;
        for (int i : list) {
            sum+=i;
        }
        if (sum == 0) return 0;
        double power = Math.pow(10, decimal);
        double[] e = new double[list.length];

        for (int i = 0; i < list.length; i++) {
            e[i] = (list[i] / sum * power * 100);
        }

        double taeget = 100 * power;
        double[] floorEArr = new double[e.length];
        for (int k = 0; k < floorEArr.length; k++) {
            floorEArr[k] = Math.floor(e[k]);
        }

        double x = 0;
        for (double i : floorEArr) {
            x+=i;
        }


        double[] remainder= new double[e.length];
        for (int k = 0; k < floorEArr.length; k++) {
            remainder[k] = (e[k] - floorEArr[k]);
        }

        while (x < taeget){

            // A tie keeps the lowest index because the test is strict. A chosen remainder is set
            // to 0, so it is not picked again.
            int maxRemainderI = 0;
            double maxRemainder = 0d;
            for (int i = 0; i < remainder.length; i++) {
                if (remainder[i]> maxRemainder){
                    maxRemainder = remainder[i];
                    maxRemainderI = i;
                }
            }

            floorEArr[maxRemainderI] += 1;
            remainder[maxRemainderI] = 0d;
            ++x;
        }
        return floorEArr[index] / power;
    }

    /**
     * Runs the full calculation again for each index.
     */
    public static double[] getPercentValue(int[] list, int decimal) {

        double[] re = new double[list.length];

        for (int i = 0; i < list.length; i++) {
            re[i] = getPercentValue(list, i, decimal);
        }
        return re;
    }

}
