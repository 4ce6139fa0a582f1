/*
 * Builds Notification models from notification DTOs, copying only the ccu identifier and the pli
 * number. The list overload maps each DTO through the single-item map.
 */
package fr.mivaro.lapostemobile.rocs1.data.mapper;

import fr.mivaro.lapostemobile.rocs1.data.model.Notification;
import fr.mivaro.lapostemobile.rocs1.data.network.objectDTO.NotificationDataDTO;

import java.util.ArrayList;
import java.util.List;

public class NotificationMapper implements Mapper<Notification, NotificationDataDTO.NotificationDTO> {

    @Override
    public Notification map(NotificationDataDTO.NotificationDTO mailKeeping) {
        Notification notification = new Notification();
        notification.setId(mailKeeping.getCcuId());
        notification.setPliNumber(mailKeeping.getNumeroPli());

        return notification;
    }

    @Override
    public List<Notification> map(List<NotificationDataDTO.NotificationDTO> mailKeeping) {
        List<Notification> notificationList = new ArrayList<>();

        // An empty input list yields an empty result list. Results keep the input order, and each
        // entry is a fresh Notification.
        for (NotificationDataDTO.NotificationDTO notificationKeeping : mailKeeping) {
            Notification notification = map(notificationKeeping);
            notificationList.add(notification);
        }

        return notificationList;
    }
}
