/*
 * Reads the full ResponseDTO envelope with Gson. The anonymous TypeToken subclass keeps the
 * generic argument, so data is built as FavoriteDataDTO rather than a generic map.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.FavoriteDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.ResponseDTO;

public class FavoriteParser implements JsonParser<ResponseDTO<FavoriteDataDTO>> {

    @Override
    public ResponseDTO<FavoriteDataDTO> parser(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ResponseDTO<FavoriteDataDTO>>() {
        }.getType());
    }
}
