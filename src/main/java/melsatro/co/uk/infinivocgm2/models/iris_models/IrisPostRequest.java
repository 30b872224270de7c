/*
 * Builds the body that IrisApi.sendBgReading posts: a patient id wrapping an IrisMeasures, which
 * pairs one unit string with a list of IrisBgReading entries, each an id, a value and a time
 * string.
 */
package melsatro.co.uk.infinivocgm2.models.iris_models;

import java.util.List;

/**
 * Body of an Iris upload: one patient's readings with their unit.
 */
public class IrisPostRequest {
    private String patientId;
    private IrisMeasures measures;

    public IrisPostRequest(String patientId, IrisMeasures measures) {
        this.patientId = patientId;
        this.measures = measures;
    }

    public static class IrisMeasures {
        /**
         * One unit string covers every reading in the list, so readings in different units need
         * separate requests.
         */
        private String unit;
        private List<IrisBgReading> readings;

        public IrisMeasures(String unit, List<IrisBgReading> readings) {
            this.unit = unit;
            this.readings = readings;
        }
    }

    /**
     * time is local time as yyyy-MM-dd'T'HH:mm:ss.
     */
    public static class IrisBgReading {
        private String id;
        private double value;
        private String time;

        public IrisBgReading(String id, double value, String time) {
            this.id = id;
            this.value = value;
            this.time = time;
        }
    }
}
