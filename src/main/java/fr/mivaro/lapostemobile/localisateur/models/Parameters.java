/*
 * Plain holder for query settings named dataset, timezone, q, rows and format, with a getter and
 * setter for each. It has only the implicit no-argument constructor. Until set, the string fields
 * are null and rows, a float, is 0.0.
 */
package fr.mivaro.lapostemobile.localisateur.models;

public class Parameters {
    private String dataset;
    private String timezone;
    private String q;
    private float rows;
    private String format;


    public String getDataset() {
        return dataset;

    }

    public String getTimezone() {
        return timezone;
    }

    public String getQ() {
        return q;
    }

    public float getRows() {
        return rows;
    }

    public String getFormat() {
        return format;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setRows(float rows) {
        this.rows = rows;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
