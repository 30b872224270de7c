/*
 * Pairs a BgReading with an int flag in one mutable holder; this class gives the flag no meaning,
 * and either part can be replaced through the setters after construction.
 */
package melsatro.co.uk.infinivocgm2.models;

public class BgReadingResponse {

    private int responsFlag;
    private BgReading bgReading;


    public BgReadingResponse(int flag,BgReading bgReading) {
        this.responsFlag = flag;
        this.bgReading = bgReading;
    }

    public int getResponsFlag() {
        return responsFlag;
    }

    public void setResponsFlag(int responsFlag) {
        this.responsFlag = responsFlag;
    }

    public BgReading getBgReading() {
        return bgReading;
    }

    public void setBgReading(BgReading bgReading) {
        this.bgReading = bgReading;
    }
}
