package fr.mivaro.lapostemobile.localisateur.models;

import java.util.List;

/**
 * One record of the mailbox data set search: its id, its point (longitude, latitude) and its fields.
 */
public class Record {
    private String recordid;
    private Geometry geometry;
    private Fields fields;

    public String getRecordid() {
        return recordid;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public Fields getFields() {
        return fields;
    }

    /** A GeoJSON point: coordinates are [longitude, latitude]. */
    public static class Geometry {
        private String type;
        private List<Float> coordinates;

        public List<Float> getCoordinates() {
            return coordinates;
        }
    }
}
