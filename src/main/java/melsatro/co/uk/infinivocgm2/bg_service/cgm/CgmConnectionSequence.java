/*
 * A mutable holder that gathers the results of the reads made while connecting to or starting a
 * transmitter. Nothing is checked: each setter stores what it gets and returns this, so a chain
 * such as new CgmConnectionSequence(status).setSst(t).setSensorFirmware(fw) fills several fields
 * in one expression. Fields not yet set stay null, or 0 for sst and communicationInterval, so a
 * reader cannot tell an unset value from a zero one.
 */
package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.models.ble.CgmFeatureInfo;
import melsatro.co.uk.infinivocgm2.models.ble.MeasurementsInterval;
import melsatro.co.uk.infinivocgm2.models.ble.SendValidCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.SessionStartTime;
import melsatro.co.uk.infinivocgm2.models.ble.SetNewCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;

/**
 * Collects what the reads of one connect or start sequence return, step by step. Every setter
 * returns this same object, so each step of an Rx chain can hand it on.
 */
public class CgmConnectionSequence {
    /**
     * Public, like sst, communicationInterval, measurementsInterval and sensorFirmware, so these
     * can also be written directly without the chaining setters.
     */
    public CgmStatus cgmStatus;
    /**
     * Session start time in milliseconds.
     */
    public long sst;
    /**
     * Stored as long although its setter takes an int; the value is widened unchanged.
     */
    public long communicationInterval;
    public MeasurementsInterval measurementsInterval;
    public String sensorFirmware;
    /**
     * The remaining fields are private and reached only through their accessors; some have a
     * setter but no getter.
     */
    private String transmitterSoftware;
    private String transmitterHardware;
    private CgmFeatureInfo cgmFeatureInfo;
    private SetNewCgmPwdCommand cgmPasswordSetResult;
    private SendValidCgmPwdCommand cgmValidPasswordResult;
    private StartCgmCommand startCgmCommandResult;
    private SessionStartTime sessionStartTime;

    /**
     * Starts with every field unset; the steps fill them in later.
     */
    public CgmConnectionSequence() {
    }

    public CgmConnectionSequence(CgmStatus cgmStatus) {
        this.cgmStatus = cgmStatus;
    }

    /**
     * Replaces any status passed to the constructor.
     */
    public CgmConnectionSequence setCgmStatus(CgmStatus cgmStatus) {
        this.cgmStatus = cgmStatus;
        return this;
    }

    public CgmConnectionSequence setSst(long sst) {
        this.sst = sst;
        return this;
    }

    public CgmConnectionSequence setCommunicationInterval(int communicationInterval) {
        this.communicationInterval = communicationInterval;
        return this;
    }

    public CgmConnectionSequence setMeasurementsInterval(MeasurementsInterval measurementsInterval) {
        this.measurementsInterval = measurementsInterval;
        return this;
    }

    public String getSensorFirmware() {
        return sensorFirmware;
    }

    public CgmConnectionSequence setSensorFirmware(String sensorFirmware) {
        this.sensorFirmware = sensorFirmware;
        return this;
    }

    public String getTransmitterSoftware() {
        return transmitterSoftware;
    }

    public CgmConnectionSequence setTransmitterSoftware(String transmitterSoftware) {
        this.transmitterSoftware = transmitterSoftware;
        return this;
    }

    public String getTransmitterHardware() {
        return transmitterHardware;
    }

    public CgmConnectionSequence setTransmitterHardware(String transmitterHardware) {
        this.transmitterHardware = transmitterHardware;
        return this;
    }

    public CgmFeatureInfo getCgmFeatureInfo() {
        return cgmFeatureInfo;
    }

    public CgmConnectionSequence setCgmFeatureInfo(CgmFeatureInfo cgmFeatureInfo) {
        this.cgmFeatureInfo = cgmFeatureInfo;
        return this;
    }

    public CgmConnectionSequence setCgmPasswordSetResult(SetNewCgmPwdCommand cgmPasswordSetResult) {
        this.cgmPasswordSetResult = cgmPasswordSetResult;
        return this;
    }

    public SendValidCgmPwdCommand getCgmValidPasswordResult() {
        return cgmValidPasswordResult;
    }

    /**
     * The setter name reads PasswordValid while the field and getter read ValidPassword; all three
     * refer to the same value.
     */
    public CgmConnectionSequence setCgmPasswordValidResult(SendValidCgmPwdCommand cgmValidPasswordResult) {
        this.cgmValidPasswordResult = cgmValidPasswordResult;
        return this;
    }

    public StartCgmCommand getStartCgmCommandResult() {
        return startCgmCommandResult;
    }

    public CgmConnectionSequence setStartCgmCommandResult(StartCgmCommand startCgmCommandResult) {
        this.startCgmCommandResult = startCgmCommandResult;
        return this;
    }

    /**
     * Stores the parsed object apart from sst, which holds the time as a number; setting one does
     * not update the other.
     */
    public CgmConnectionSequence setSessionStartTime(SessionStartTime sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
        return this;
    }
}
