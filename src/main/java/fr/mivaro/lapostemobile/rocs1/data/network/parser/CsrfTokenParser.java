/*
 * Parses a bare token object rather than a full envelope, then wraps it in a ResponseDTO marked
 * successful. Error keeps its default of 0, so callers can handle the result like those of the
 * other parsers.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.parser;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.CsrfTokenDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.ResponseDTO;

public class CsrfTokenParser implements JsonParser<ResponseDTO<CsrfTokenDTO>> {

    @Override
    public ResponseDTO<CsrfTokenDTO> parser(String json) {
        Gson gson = new Gson();
        CsrfTokenDTO csrfTokenDTO = gson.fromJson(json, CsrfTokenDTO.class);

        ResponseDTO<CsrfTokenDTO> response = new ResponseDTO<>();
        response.success = true;
        response.data = csrfTokenDTO;
        return response;
    }
}
