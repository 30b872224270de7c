/*
 * Holds one chart point: a date string, a time string, a calibration-or-reading flag and a float
 * value, and is both serializable and cloneable.
 */
package melsatro.co.uk.infinivocgm2.models;

import java.io.Serializable;

public class ChartShowModel implements Serializable, Cloneable {
    private String curDate;//采样时间
    private String curTime;//采样时间点
    private int caliOrReadFlg;//1 表示是校准 0表示的是真实数据
    private float value;
    /**
     * Shared prototype for cloneModel; being static, it is left out when a ChartShowModel is
     * serialized.
     */
    private static ChartShowModel chartShowModel = new ChartShowModel();

    public ChartShowModel() {
    }

    public ChartShowModel(String curDate, String curTime, int caliOrReadFlg, float value) {
        this.curDate = curDate;
        this.curTime = curTime;
        this.caliOrReadFlg = caliOrReadFlg;
        this.value = value;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public int getCaliOrReadFlg() {
        return caliOrReadFlg;
    }

    public void setCaliOrReadFlg(int caliOrReadFlg) {
        this.caliOrReadFlg = caliOrReadFlg;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Builds a point by shallow-cloning the prototype and overwriting all four fields, so the
     * result matches new ChartShowModel(curDate, curTime, caliOrReadFlg, value) and the prototype
     * itself is never changed.
     */
    public static ChartShowModel cloneModel(String curDate, String curTime, int caliOrReadFlg, float value){
        ChartShowModel clone = chartShowModel.clone();
        clone.curDate = curDate;
        clone.curTime = curTime;
        clone.caliOrReadFlg = caliOrReadFlg;
        clone.value = value;
        return clone;
    }

    @Override
    public ChartShowModel clone() {
        try {
            ChartShowModel clone = (ChartShowModel) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, because Object.clone throws
            // CloneNotSupportedException only for classes that do not.
            throw new AssertionError();
        }
    }
}
