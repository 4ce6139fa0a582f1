/*
 * Each call parses a fixed JSON string with the matching parser and returns the list nested inside
 * the response data. Because every call parses again, each call yields new DTOs with the same
 * content. The envelope's success flag is not consulted; only data is read.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.source;

import android.content.Context;

import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.FavoriteDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.NotificationDataDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.ResponseDTO;
import fr.mivaro.lapostemobile.rocs1.data.network.parser.FavoriteParser;
import fr.mivaro.lapostemobile.rocs1.data.network.parser.NotificationParser;

import java.io.IOException;
import java.util.List;

/**
 * {@link DataSource} serving hard-coded sample JSON instead of network responses.
 */
public class InMemoryDataSource implements DataSource {

    /**
     * Two favorites whose periode values follow the "Du dd/MM/yyyy au dd/MM/yyyy" form that
     * FavoriteMapper splits on "au" and "/". Each address contains an HTML line break inside the
     * string.
     */
    private static final String FAVORIS_JSON = "{ "
            + "\"success\":false, "
            + "\"data\":{ "
            + "\"favoris\":[{ "
            + "\"idPrestation\": \"1449235592119\", "
            + "\"periode\": \"Du 07/12/2015 au 07/12/2016\", "
            + "\"beneficiaire\": \"Monsieur Test Test1\", "
            + "\"adresseAbonnement\": \"10 RUE DES EXEMPLES<br/>00000 EXEMPLEVILLE\", "
            + "\"choix\": \"En bureau de Poste EXEMPLEVILLE CENTRE\", "
            + "\"statut\": \"CREE\", "
            + "\"annulation\": false, "
            + "\"modification_possible\": true, "
            + "\"suppression_possible\": true, "
            + "\"idRocs\": 26375895 "
            + "}, "
            + "{ "
            + "\"idPrestation\": \"1449235401553\", "
            + "\"periode\": \"Du 07/12/2015 au 07/12/2016\", "
            + "\"beneficiaire\": \"Monsieur Longname VeryLongFirstName AndSecondName\", "
            + "\"adresseAbonnement\": \"20 AVENUE DES TESTS<br/>00000 EXEMPLEVILLE\", "
            + "\"choix\": \"Chez moi le : Lundi\", "
            + "\"statut\": \"CREE\", "
            + "\"annulation\": false, "
            + "\"modification_possible\": true, "
            + "\"suppression_possible\": true, "
            + "\"idRocs\": 26375890 "
            + "}]"
            + "}"
            + "}";

    /**
     * One notification nested under data.alertes.rocs1. The JSON carries more keys than
     * NotificationMapper reads, and Gson skips any key that has no matching field.
     */
    private static final String NOTIFICATION_JSON = "{\"success\":false,\"data\":{\"alertes\" :"
            + "{\"rocs1\":[{\"ccuId\": \"8416221150585\","
            + "\"numeroPli\": \"1/B20150918024\","
            + "\"idContrat\": \"20323875\","
            + "\"bureau\": "
            + "{\"address\": "
            + "{\"road1\": null,\"road2\": null,\"road3\": \"1 PLACE DES EXEMPLES\",\"country\": "
            + "{\"isoCode3\": \"FRA\",\"name\": \"France\",\"code\": \"FR\"},\"postalCode\": \"00000\","
            + "\"city\": \"EXEMPLEVILLE\",\"latitude\": 6424652.5,\"precisionGeoLoc\": \"Projection centroide\","
            + "\"longitude\": 418688.9 },"
            + "\"codePostal\": \"00000\","
            + "\"numeroTelephone\": \"0100000000\","
            + "\"type\": \"SOURCE_ORGA\","
            + "\"identifiant\": \"332120\","
            + "\"postOfficeActivity\": null,"
            + "\"nom\": \"EXEMPLEVILLE PDC1\"},\"type\": \"J_PLUS_CINQ_EN_BUREAU\","
            + "\"uri\": \"/ccmu/alerte/66b76d2f-afd2-4081-b80a-f2277be40dac\"}]}}}";

    /**
     * The parsers hold no fields, so one instance of each is reused across calls.
     */
    private FavoriteParser favoriteParser = new FavoriteParser();

    private NotificationParser notificationParser = new NotificationParser();
    @Override
    public List<FavoriteDataDTO.FavoriteDTO> getFavorite(Context context) throws IOException {
        // Gson builds a new object graph on every parse, so returned lists are never shared
        // between calls.
        ResponseDTO<FavoriteDataDTO> response = favoriteParser.parser(FAVORIS_JSON);

        // Returns data.favoris, which holds two entries for the fixed JSON above.
        return response.data.favoris;
    }

    @Override
    public List<NotificationDataDTO.NotificationDTO> getNotification() throws IOException {
        ResponseDTO<NotificationDataDTO> response = notificationParser.parser(NOTIFICATION_JSON);

        // Returns the rocs1 array under data.alertes, which holds a single entry for this JSON.
        return response.data.alertes.rocs1;
    }
}
