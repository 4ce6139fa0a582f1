/*
 * Picks a mapper by model class: FavoriteMapper for Favorite, NotificationMapper for Notification,
 * and null for any other class.
 */
package fr.mivaro.lapostemobile.rocs1.data.mapper;

import fr.mivaro.lapostemobile.rocs1.data.model.Favorite;
import fr.mivaro.lapostemobile.rocs1.data.model.Notification;

public class MapperFactory {

    public static Mapper make(Class clazz) {
        Mapper mapper = null;
        if (clazz == Favorite.class) {
            mapper = new FavoriteMapper();
        } else if (clazz == Notification.class) {
            mapper = new NotificationMapper();
        }

        return mapper;
    }
}
