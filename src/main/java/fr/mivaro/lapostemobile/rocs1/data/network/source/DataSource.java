/*
 * Supplies lists of favorite and notification DTOs. Both calls may throw IOException, and only the
 * favorites call takes an Android Context.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.source;

import android.content.Context;

import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.FavoriteDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.NotificationDataDTO;

import java.io.IOException;
import java.util.List;

public interface DataSource {

    List<FavoriteDataDTO.FavoriteDTO> getFavorite(Context context) throws IOException;

    List<NotificationDataDTO.NotificationDTO> getNotification() throws IOException;
}
