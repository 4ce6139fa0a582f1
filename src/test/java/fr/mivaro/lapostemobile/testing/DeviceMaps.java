// The phone's map renderer (the maps module that the maps library loads from Google Play services at run time).
// Under Robolectric there is none, so no map ever became ready. This stand-in gives the library a renderer that draws
// nothing and keeps the map in memory: its camera (moves, animations, listeners, zoom to fit bounds), markers, UI
// settings, and a Web Mercator projection over the map view's size. Installed for every run by robolectric.properties.
package fr.mivaro.lapostemobile.testing;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow: the static zza below replaces the method with that signature, so the maps
 * library gets the proxies built here.
 */
@Implements(com.google.android.gms.maps.internal.zzca.class)
public class DeviceMaps {
    /** The renderer's entry point (the module's creator): camera updates, marker images, map fragments and views. */
    @Implementation
    protected static zzf zza(Context context, MapsInitializer.Renderer renderer) {
        // Every object handed to the library is a dynamic proxy over a Bean. The type passed to
        // call is the interface the library expects back, and it is used to build nested proxies.
        return proxy(zzf.class, new Bean() {
            @Override Object call(String name, Object[] a, Class<?> type) {
                switch (name) {
                    // Each factory call returns a wrapped Update closure. Nothing moves until a
                    // map unwraps the closure in move, and the closure reads that map's camera at
                    // that moment.
                    case "zze": return proxy(type, new Bean() { // camera updates, applied by the map they are given to
                        @Override Object call(String n, Object[] b, Class<?> t) { return ObjectWrapper.wrap(update(n, b)); }
                    });
                    case "zzj": return proxy(type, new Bean() { // marker images: kept as given
                        // The wrapped object is the call's first argument, so a marker's icon
                        // holds exactly what was passed.
                        @Override Object call(String n, Object[] b, Class<?> t) { return ObjectWrapper.wrap(b == null ? n : b[0]); }
                    });
                    // a[0] wraps the Context. Options are read only when a second argument is
                    // given.
                    case "zzf": case "zzg": // a map fragment's or a map view's delegate
                        return proxy(type, new Holder(ObjectWrapper.unwrap((IObjectWrapper) a[0]),
                                a.length > 1 ? (GoogleMapOptions) a[1] : null));
                    default: return super.call(name, a, type);
                }
            }
        });
    }

    /**
     * A camera change computed against the map it is applied to, not the map it was made for.
     */
    interface Update { CameraPosition apply(MemoryMap map); }

    /**
     * The arguments are captured now and read when the update is applied.
     */
    static Update update(String name, Object[] a) {
        switch (name) {
            case "newCameraPosition": return m -> (CameraPosition) a[0];
            case "newLatLng": return m -> new CameraPosition((LatLng) a[0], m.camera.zoom, m.camera.tilt, m.camera.bearing);
            case "newLatLngZoom": return m -> new CameraPosition((LatLng) a[0], (Float) a[1], m.camera.tilt, m.camera.bearing);
            // Uses the map view's size in dp, or the screen's size, or 360 x 640 when there is no
            // view yet.
            case "newLatLngBounds": return m -> m.fit((LatLngBounds) a[0], m.width(), m.height(), (Integer) a[1]);
            case "newLatLngBoundsWithSize":
                // These sizes arrive in pixels and are turned into dp: 1080 px at density 3 gives
                // 360 dp.
                return m -> m.fit((LatLngBounds) a[0], (Integer) a[1] / m.density(), (Integer) a[2] / m.density(), (Integer) a[3]);
            // Zooming clamps the result, so zoomIn at 20.5 gives 21, not 21.5.
            case "zoomIn": return m -> m.zoomed(m.camera.zoom + 1);
            case "zoomOut": return m -> m.zoomed(m.camera.zoom - 1);
            case "zoomTo": return m -> m.zoomed((Float) a[0]);
            case "zoomBy": case "zoomByWithFocus": return m -> m.zoomed(m.camera.zoom + (Float) a[0]);
            // The target's screen point is shifted by the scroll times density, and the LatLng
            // under the shifted point becomes the new target. scrollBy(10, 0) at density 2 moves
            // the centre 20 px east.
            case "scrollBy": return m -> new CameraPosition(m.fromScreen(m.toScreen(m.camera.target)[0] + (Float) a[0] * m.density(),
                    m.toScreen(m.camera.target)[1] + (Float) a[1] * m.density()), m.camera.zoom, m.camera.tilt, m.camera.bearing);
            // An update name not listed here throws when it is created, not when it is applied.
            default: throw new UnsupportedOperationException(name);
        }
    }

    /** A map fragment's or map view's delegate: a blank view, and the map, ready once asked for. */
    static class Holder extends Bean {
        final Context context;
        final MemoryMap map = new MemoryMap();
        final Object mapDelegate;

        Holder(Context context, GoogleMapOptions options) {
            this.context = context;
            // Without options that carry a camera, the map keeps MemoryMap's default camera.
            if (options != null && options.getCamera() != null) map.camera = options.getCamera();
            // Built once, so getMap and every getMapAsync callback receive the same map.
            mapDelegate = proxy(com.google.android.gms.maps.internal.IGoogleMapDelegate.class, map);
        }

        @Override Object call(String name, Object[] a, Class<?> type) {
            switch (name) {
                // Each onCreateView makes a new view and points the map at it, so density and size
                // come from the latest view.
                case "onCreateView": return ObjectWrapper.wrap(map.view = new FrameLayout(context));
                case "getView": return ObjectWrapper.wrap(map.view != null ? map.view : (map.view = new FrameLayout(context)));
                case "getMap": return mapDelegate;
                case "isReady": return true;
                // The callback is posted to the main looper, so it runs only when that looper is
                // idled, never inside this call.
                case "getMapAsync": post(() -> listen(a[0], mapDelegate)); return null;
                default: return super.call(name, a, type);
            }
        }
    }

    /** The map: its camera, markers and listeners in memory. */
    static class MemoryMap extends Bean {
        /**
         * Until moved, the camera looks at 0,0 at zoom 2, the lowest zoom this map allows.
         */
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        final List<Object> markers = new ArrayList<>();
        View view;
        /**
         * Created on first request and cached, so repeated getUiSettings and getProjection calls
         * return the same object.
         */
        Object uiSettings, projection;

        @Override Object call(String name, Object[] a, Class<?> type) {
            switch (name) {
                case "getCameraPosition": return camera;
                // moveCamera applies at once. The animate variants below apply only once the main
                // looper runs their posted task.
                case "moveCamera": move((IObjectWrapper) a[0], null); return null;
                case "animateCamera": post(() -> move((IObjectWrapper) a[0], null)); return null;
                case "animateCameraWithCallback": case "animateCameraWithDurationAndCallback":
                    // Both callback variants carry the callback last. The duration plays no part.
                    post(() -> move((IObjectWrapper) a[0], a[a.length - 1])); return null;
                case "addMarker": {
                    // The marker is a proxy of the interface the library asked for. The list holds
                    // proxies, so a marker can remove itself through its own proxy.
                    Object marker = proxy(type, new MemoryMarker(this, (MarkerOptions) a[0]));
                    markers.add(marker);
                    return marker;
                }
                // Only markers are dropped. The camera and listeners stay.
                case "clear": markers.clear(); return null;
                case "getUiSettings": return uiSettings != null ? uiSettings : (uiSettings = proxy(type, new Bean()));
                case "getProjection": return projection != null ? projection : (projection = proxy(type, new Bean() {
                    @Override Object call(String n, Object[] b, Class<?> t) {
                        switch (n) {
                            case "toScreenLocation": {
                                double[] p = toScreen((LatLng) b[0]);
                                return ObjectWrapper.wrap(new Point((int) Math.round(p[0]), (int) Math.round(p[1])));
                            }
                            case "fromScreenLocation": {
                                Point p = ObjectWrapper.unwrap((IObjectWrapper) b[0]);
                                return fromScreen(p.x, p.y);
                            }
                            case "getVisibleRegion": {
                                // The near corners lie on the bottom pixel row (y = h) and the far
                                // corners on the top row. The bounds run from near-left
                                // (south-west) to far-right (north-east).
                                double w = width() * density(), h = height() * density();
                                LatLng nl = fromScreen(0, h), nr = fromScreen(w, h), fl = fromScreen(0, 0), fr = fromScreen(w, 0);
                                return new VisibleRegion(nl, nr, fl, fr, new LatLngBounds(nl, fr));
                            }
                            default: return super.call(n, b, t);
                        }
                    }
                }));
                // Matches the 2 to 21 clamp used by zoomed and fit.
                case "getMaxZoomLevel": return 21f;
                case "getMinZoomLevel": return 2f;
                // A null callback is ignored. Otherwise the callback runs after the main looper
                // runs.
                case "setOnMapLoadedCallback": if (a[0] != null) post(() -> listen(a[0])); return null;
                default: return super.call(name, a, type);
            }
        }

        /** Moves the camera as the app asked (not a gesture), telling the listeners as the renderer does. */
        void move(IObjectWrapper update, Object callback) {
            // Listeners are read from props, where Bean's setX stored them:
            // setOnCameraIdleListener is kept under "OnCameraIdleListener". They are told in
            // order: move started, move, change with the new camera, the callback's finish, then
            // idle.
            camera = ((Update) ObjectWrapper.unwrap(update)).apply(this);
            listen(props.get("OnCameraMoveStartedListener"), 3); // REASON_DEVELOPER_ANIMATION
            listen(props.get("OnCameraMoveListener"));
            listen(props.get("OnCameraChangeListener"), camera);
            tell(callback, "zzc"); // CancelableCallback.onFinish
            listen(props.get("OnCameraIdleListener"));
        }

        CameraPosition zoomed(float zoom) {
            // Clamped to 2..21: 22 becomes 21 and 1.5 becomes 2.
            return new CameraPosition(camera.target, Math.max(2, Math.min(21, zoom)), camera.tilt, camera.bearing);
        }

        /** The camera that shows [bounds] whole on a width x height (dp) view, less padding (px) on each side. */
        CameraPosition fit(LatLngBounds bounds, float width, float height, int padding) {
            // World coordinates run from 0 to 1. When the bounds cross the antimeridian the span
            // is negative and wraps. With sw 170 and ne -170 the span is 0.0278 - 0.9722 = -0.944,
            // plus 1 gives 0.0556.
            double dx = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
            if (dx < 0) dx += 1;
            // World y grows southward, so south minus north is the positive span.
            double dy = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
            // Padding comes in pixels, so it is divided by density and taken off both sides.
            double w = width - 2 * padding / density(), h = height - 2 * padding / density();
            // Picks the zoom at which span x 256 x 2^zoom fills the view, and the tighter axis
            // wins. A 360 dp width over dx 0.01 gives log2(140.6), about 7.1. The 1e-9 floor keeps
            // a single-point bounds finite, and its huge zoom is then clamped to 21.
            double zoom = Math.min(log2(w / 256 / Math.max(dx, 1e-9)), log2(h / 256 / Math.max(dy, 1e-9)));
            return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)), camera.tilt, camera.bearing);
        }

        /**
         * Without a view, dp and pixels are taken as equal.
         */
        float density() { return view != null ? view.getResources().getDisplayMetrics().density : 1; }

        /**
         * Width in dp: the laid-out view's width divided by density, else the screen width in dp,
         * else 360 when there is no view.
         */
        float width() {
            return view != null && view.getWidth() > 0 ? view.getWidth() / density()
                    : view != null ? view.getResources().getConfiguration().screenWidthDp : 360;
        }

        float height() {
            return view != null && view.getHeight() > 0 ? view.getHeight() / density()
                    : view != null ? view.getResources().getConfiguration().screenHeightDp : 640;
        }

        /** A point's place on the screen in pixels, the camera's target at the view's centre. */
        double[] toScreen(LatLng point) {
            // Pixels per world unit: 256 x 2^zoom dp, times density. At zoom 0 and density 1 the
            // whole world spans 256 px.
            double scale = 256 * Math.pow(2, camera.zoom) * density();
            // The camera's target lands on the view's centre pixel.
            return new double[] {(worldX(point.longitude) - worldX(camera.target.longitude)) * scale + width() * density() / 2,
                    (worldY(point.latitude) - worldY(camera.target.latitude)) * scale + height() * density() / 2};
        }

        LatLng fromScreen(double x, double y) {
            double scale = 256 * Math.pow(2, camera.zoom) * density();
            double wx = worldX(camera.target.longitude) + (x - width() * density() / 2) / scale;
            double wy = worldY(camera.target.latitude) + (y - height() * density() / 2) / scale;
            // Inverse of worldX and worldY: lat = atan(sinh(pi(1 - 2wy))). wy = 0.5 gives sinh(0)
            // = 0, so latitude 0.
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
        }

        static double worldX(double longitude) { return (longitude + 180) / 360; }

        static double worldY(double latitude) {
            double s = Math.sin(Math.toRadians(latitude));
            // Gives 0.5 at the equator and falls toward 0 northward. At ±90 degrees the result is
            // infinite.
            return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        }

        static double log2(double v) { return Math.log(v) / Math.log(2); }
    }

    /** A marker: the Marker class's calls by the renderer's method names, its properties kept. */
    static class MemoryMarker extends Bean {
        /**
         * Maps the marker interface's method names to property keys. GET and SET are checked
         * before the switch in call.
         */
        private static final Map<String, String> GET = Map.ofEntries(Map.entry("zzd", "alpha"), Map.entry("zze", "rotation"),
                Map.entry("zzf", "zIndex"), Map.entry("zzh", "tag"), Map.entry("zzi", "position"), Map.entry("zzk", "snippet"),
                Map.entry("zzl", "title"), Map.entry("zzD", "draggable"), Map.entry("zzE", "flat"), Map.entry("zzF", "infoWindowShown"),
                Map.entry("zzG", "visible"));
        private static final Map<String, String> SET = Map.ofEntries(Map.entry("zzo", "alpha"), Map.entry("zzv", "rotation"),
                Map.entry("zzA", "zIndex"), Map.entry("zzx", "tag"), Map.entry("zzu", "position"), Map.entry("zzw", "snippet"),
                Map.entry("zzy", "title"), Map.entry("zzq", "draggable"), Map.entry("zzr", "flat"), Map.entry("zzz", "visible"),
                Map.entry("zzs", "icon"));
        /**
         * Shared by every marker of every map in the JVM, so ids run m0, m1 and so on without
         * repeats.
         */
        private static int count;
        private final MemoryMap map;
        private final String id = "m" + count++;

        MemoryMarker(MemoryMap map, MarkerOptions o) {
            this.map = map;
            props.put("alpha", o.getAlpha());
            props.put("rotation", o.getRotation());
            props.put("zIndex", o.getZIndex());
            props.put("position", o.getPosition());
            props.put("snippet", o.getSnippet());
            props.put("title", o.getTitle());
            props.put("draggable", o.isDraggable());
            props.put("flat", o.isFlat());
            props.put("visible", o.isVisible());
            // The info window starts hidden. zzB shows it and zzm hides it.
            props.put("infoWindowShown", false);
        }

        @Override Object call(String name, Object[] a, Class<?> type) {
            if (GET.containsKey(name)) return props.get(GET.get(name));
            if (SET.containsKey(name)) { props.put(SET.get(name), a[0]); return null; }
            switch (name) {
                case "zzj": return id;
                case "zzg": return id.hashCode();
                case "zzC": return a[0] == self;
                // ArrayList.remove uses equals, which Bean answers by identity, so only this
                // marker's proxy is removed.
                case "zzn": map.markers.remove(self); return null;
                case "zzB": props.put("infoWindowShown", true); return null;
                case "zzm": props.put("infoWindowShown", false); return null;
                default: return super.call(name, a, type);
            }
        }
    }

    /** An object in memory: setX keeps X, getX and isX give it back (or the type's zero); other calls do nothing. */
    static class Bean implements InvocationHandler {
        /**
         * Keyed by the method name without its set, get or is prefix.
         */
        final Map<String, Object> props = new HashMap<>();
        /**
         * Filled in by proxy() right after the proxy is made.
         */
        Object self;

        @Override public Object invoke(Object proxy, Method m, Object[] a) {
            switch (m.getName()) {
                // Identity hashCode and equals let proxies sit in lists and maps and be found and
                // removed there.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == a[0];
                case "toString": return "DeviceMaps." + getClass().getSimpleName();
                case "asBinder": return null;
                default:
                    // No-argument calls arrive with a null array and are given an empty one, so
                    // call can always test a.length.
                    Object r = call(m.getName(), a == null ? new Object[0] : a, m.getReturnType());
                    // A proxy returning null for a primitive type throws NullPointerException. A
                    // fresh one-element array of that type instead yields its zero: 0, 0f or
                    // false.
                    return r == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                            ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : r;
            }
        }

        Object call(String name, Object[] a, Class<?> type) {
            // Only one-argument set calls are kept. After setMyLocationEnabled(true),
            // isMyLocationEnabled() returns true. Any other call returns null.
            if (name.startsWith("set") && a.length == 1) props.put(name.substring(3), a[0]);
            else if (name.startsWith("get")) return props.get(name.substring(3));
            else if (name.startsWith("is")) return props.get(name.substring(2));
            return null;
        }
    }

    static <T> T proxy(Class<T> type, Bean handler) {
        T p = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
        // Lets the handler compare call arguments with its own proxy, as zzC and zzn do.
        handler.self = p;
        return p;
    }

    /**
     * Posts run in order on the main looper, only when a test lets that looper run.
     */
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Calls the library's listener: the one method (zzb) its renderer interface has. */
    static void listen(Object listener, Object... args) {
        tell(listener, "zzb", args);
    }

    static void tell(Object listener, String name, Object... args) {
        if (listener == null) return;
        // Invokes the first public method, inherited ones included, whose name and parameter count
        // match. When none matches, nothing happens.
        for (Method m : listener.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    // Needed because a public method of a non-public listener class cannot be
                    // invoked reflectively otherwise.
                    m.setAccessible(true);
                    m.invoke(listener, args);
                } catch (ReflectiveOperationException e) {
                    // The listener's own exception is unwrapped from the reflective wrapper and
                    // rethrown, so a failing callback fails the posted task.
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
                return;
            }
        }
    }
}
