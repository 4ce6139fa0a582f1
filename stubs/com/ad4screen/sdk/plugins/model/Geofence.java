// Stand-in for the Accengage (Ad4Screen) SDK core (not served by any registry): the geofence
// bean stored by A4SGeofenceResolver and updated by GeofenceMessageJobService. The transition
// constants have the values of Google Play services' geofencing transitions (enter 1, exit 2),
// which the geofence extras carry.
package com.ad4screen.sdk.plugins.model;

import java.util.Date;

public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    private String id;
    private String clientId;
    private double latitude;
    private double longitude;
    private float radius;
    private int detectedCount;
    private Date detectedTime;
    private double deviceLatitude;
    private double deviceLongitude;
    private double distance;
    private String lastTransition;

    public Geofence() {
    }

    public Geofence(String id, String clientId, double latitude, double longitude, float radius) {
        this.id = id;
        this.clientId = clientId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getDetectedCount() {
        return detectedCount;
    }

    public void setDetectedCount(int detectedCount) {
        this.detectedCount = detectedCount;
    }

    public Date getDetectedTime() {
        return detectedTime;
    }

    public void setDetectedTime(Date detectedTime) {
        this.detectedTime = detectedTime;
    }

    public double getDeviceLatitude() {
        return deviceLatitude;
    }

    public void setDeviceLatitude(double deviceLatitude) {
        this.deviceLatitude = deviceLatitude;
    }

    public double getDeviceLongitude() {
        return deviceLongitude;
    }

    public void setDeviceLongitude(double deviceLongitude) {
        this.deviceLongitude = deviceLongitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLastTransition() {
        return lastTransition;
    }

    public void setLastTransition(String lastTransition) {
        this.lastTransition = lastTransition;
    }

    /** A copy, so that the store's entries change only through updateGeofences. */
    public Geofence copy() {
        Geofence g = new Geofence(id, clientId, latitude, longitude, radius);
        g.detectedCount = detectedCount;
        g.detectedTime = detectedTime != null ? new Date(detectedTime.getTime()) : null;
        g.deviceLatitude = deviceLatitude;
        g.deviceLongitude = deviceLongitude;
        g.distance = distance;
        g.lastTransition = lastTransition;
        return g;
    }

    @Override
    public String toString() {
        return "Geofence{" + clientId + " " + latitude + "," + longitude + " r=" + radius
                + " count=" + detectedCount + " last=" + lastTransition + "}";
    }
}
