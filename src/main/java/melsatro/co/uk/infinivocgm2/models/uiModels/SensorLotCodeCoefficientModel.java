package melsatro.co.uk.infinivocgm2.models.uiModels;

import android.text.TextUtils;

/**
 * The coefficient that belongs to a sensor lot, and the factory code typed for it. The code sent
 * to the sensor is the typed code times the coefficient.
 */
public class SensorLotCodeCoefficientModel {
    private String sensorLot;
    private String sensorFactorCodeOriginal;
    private double coefficient;
    /**
     * Id of the coefficient entry; null while no lookup has supplied one.
     */
    private String lotCodeId;

    public String getSensorLot() {
        return sensorLot;
    }

    public void setSensorLot(String sensorLot) {
        this.sensorLot = sensorLot;
    }

    public String getSensorFactorCodeOriginal() {
        return sensorFactorCodeOriginal;
    }

    public void setSensorFactorCodeOriginal(String sensorFactorCodeOriginal) {
        this.sensorFactorCodeOriginal = sensorFactorCodeOriginal;
    }

    public void setCoefficient(double coefficient) {
        this.coefficient = coefficient;
    }

    public String getLotCodeId() {
        return lotCodeId;
    }

    public String getSensorCodeCoefficientString() {
        return String.valueOf(coefficient);
    }

    /**
     * The typed factory code times the coefficient, rounded: "1234" with 1.0 gives 1234, with 1.1
     * gives 1357. A code that is not a whole number gives 0.
     */
    public int getSensorFactoryCodeWithCoefficientValue() {
        if (TextUtils.isEmpty(sensorFactorCodeOriginal) || !TextUtils.isDigitsOnly(sensorFactorCodeOriginal)) {
            return 0;
        }
        return (int) Math.round(Integer.parseInt(sensorFactorCodeOriginal) * coefficient);
    }
}
