package fr.mivaro.lapostemobile.rocs1.data.network.objectDTO;

import java.util.List;

/**
 * The data of the alerts answer: data.alertes.rocs1 is the list of alerts. Field names match the
 * JSON keys, Gson binds by name.
 */
public class NotificationDataDTO {

    public AlertesDTO alertes;

    public static class AlertesDTO {

        public List<NotificationDTO> rocs1;
    }

    public static class NotificationDTO {

        public String ccuId;
        public String numeroPli;
        public String idContrat;
        public String type;
        public String uri;

        public String getCcuId() {
            return ccuId;
        }

        public String getNumeroPli() {
            return numeroPli;
        }
    }
}
