/*
 * Room entity for cgm_session_table: each private field becomes a column named after the field,
 * read and written through its getter and setter. A row holds a session's times, the transmitter
 * and sensor identity, the factory-code strings, two time-zone doubles and status flags. Renaming
 * a field renames its column, so any change here is a schema change.
 */
package melsatro.co.uk.infinivocgm2.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sensor session of a transmitter, a row of cgm_session_table. Times are in seconds. An id of
 * 0 lets the database assign the next key on insert.
 */
@Entity(tableName = "cgm_session_table")
public class CgmSessionModel {
    /**
     * Room does not write the generated key back into this object after an insert; it has to be
     * read from the database.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * CgmStatusDialog treats 0 as no start and counts the time left as this plus 14 days; 0 is
     * also the value of a new, unset model.
     */
    private long startTime;
    /**
     * 0 while the session is open, -1 when it ended at an unknown time.
     */
    private long endTime;
    private long expectedCalibrationTime;
    private long calibrationTime;
    /**
     * Room stores each boolean here as an integer column holding 0 or 1.
     */
    private boolean calibrationPerformed;
    /**
     * String columns may be null, and a newly built model leaves them all null, just as its
     * numbers start at 0 and its flags at false.
     */
    private String transmitterId;
    private String sensorId;
    private String factoryCode;
    private String transmitterSerialNumber;
    private String transmitterMac;
    private String transmitterFirmwareVersion;
    private String transmitterSoftwareVersion;
    private double startTimeZone;
    private double dataTimeZone;
    /**
     * The column is named isFault after the field; the getter keeps the name isFault() and the
     * setter is setFault.
     */
    private boolean isFault;
    /**
     * One of the BgReading.TYPE_ABNORMAL_* values.
     */
    private int abnormalType;
    private String factoryCodeOriginal;
    private String factoryCodeCoefficient;
    private String factoryCodeCoefficientId;
    /**
     * Like isFault, these is-prefixed fields keep the prefix in their column names while their
     * setters drop it.
     */
    private boolean isStartByThisDevice;
    private boolean isNotRemovedManually;

    /**
     * The accessors below copy values in and out with no checks, so any value is accepted,
     * including negative times and null strings.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * An endTime of 0 is also what a newly constructed model holds, so an unsaved session counts
     * as open until a caller sets its end.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getExpectedCalibrationTime() {
        return expectedCalibrationTime;
    }

    public void setExpectedCalibrationTime(long expectedCalibrationTime) {
        this.expectedCalibrationTime = expectedCalibrationTime;
    }

    /**
     * CgmStatusDialog shows this as the last calibration only when it is not 0.
     */
    public long getCalibrationTime() {
        return calibrationTime;
    }

    public void setCalibrationTime(long calibrationTime) {
        this.calibrationTime = calibrationTime;
    }

    public boolean isCalibrationPerformed() {
        return calibrationPerformed;
    }

    public void setCalibrationPerformed(boolean calibrationPerformed) {
        this.calibrationPerformed = calibrationPerformed;
    }

    public String getTransmitterId() {
        return transmitterId;
    }

    public void setTransmitterId(String transmitterId) {
        this.transmitterId = transmitterId;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getTransmitterSerialNumber() {
        return transmitterSerialNumber;
    }

    public void setTransmitterSerialNumber(String transmitterSerialNumber) {
        this.transmitterSerialNumber = transmitterSerialNumber;
    }

    public String getTransmitterMac() {
        return transmitterMac;
    }

    public void setTransmitterMac(String transmitterMac) {
        this.transmitterMac = transmitterMac;
    }

    public String getTransmitterFirmwareVersion() {
        return transmitterFirmwareVersion;
    }

    public void setTransmitterFirmwareVersion(String transmitterFirmwareVersion) {
        this.transmitterFirmwareVersion = transmitterFirmwareVersion;
    }

    public String getTransmitterSoftwareVersion() {
        return transmitterSoftwareVersion;
    }

    public void setTransmitterSoftwareVersion(String transmitterSoftwareVersion) {
        this.transmitterSoftwareVersion = transmitterSoftwareVersion;
    }

    public double getStartTimeZone() {
        return startTimeZone;
    }

    public void setStartTimeZone(double startTimeZone) {
        this.startTimeZone = startTimeZone;
    }

    public double getDataTimeZone() {
        return dataTimeZone;
    }

    public void setDataTimeZone(double dataTimeZone) {
        this.dataTimeZone = dataTimeZone;
    }

    public boolean isFault() {
        return isFault;
    }

    public void setFault(boolean fault) {
        isFault = fault;
    }

    public int getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(int abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getFactoryCodeOriginal() {
        return factoryCodeOriginal;
    }

    public void setFactoryCodeOriginal(String factoryCodeOriginal) {
        this.factoryCodeOriginal = factoryCodeOriginal;
    }

    public String getFactoryCodeCoefficient() {
        return factoryCodeCoefficient;
    }

    public void setFactoryCodeCoefficient(String factoryCodeCoefficient) {
        this.factoryCodeCoefficient = factoryCodeCoefficient;
    }

    public String getFactoryCodeCoefficientId() {
        return factoryCodeCoefficientId;
    }

    public void setFactoryCodeCoefficientId(String factoryCodeCoefficientId) {
        this.factoryCodeCoefficientId = factoryCodeCoefficientId;
    }

    public boolean isStartByThisDevice() {
        return isStartByThisDevice;
    }

    public void setStartByThisDevice(boolean startByThisDevice) {
        isStartByThisDevice = startByThisDevice;
    }

    public boolean isNotRemovedManually() {
        return isNotRemovedManually;
    }

    public void setNotRemovedManually(boolean notRemovedManually) {
        isNotRemovedManually = notRemovedManually;
    }
}
