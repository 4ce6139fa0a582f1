/*
 * Reads a notification response into ResponseDTO with Gson. A TypeToken is used so that the erased
 * generic data field still deserializes as NotificationDataDTO.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.NotificationDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.ResponseDTO;

public class NotificationParser implements JsonParser<ResponseDTO<NotificationDataDTO>> {

    @Override
    public ResponseDTO<NotificationDataDTO> parser(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ResponseDTO<NotificationDataDTO>>() {
        }.getType());
    }
}
