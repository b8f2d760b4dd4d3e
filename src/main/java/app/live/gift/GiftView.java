/*
 * Declares the gift operations that GiftPresenter implements: loading gifts, spectator info and
 * cached count options, sending gifts with or without a source, and teardown.
 */
package app.live.gift;

import app.live.spectator.view.GiftModel;

import java.util.Map;

public interface GiftView {

    void sendGift(GiftModel gift, String anchorId, String callId);

    void sendGiftFromSource(GiftModel gift, String anchorId, String callId,
            String giftSource, String rRoomId, int extraType);

    Map<String, Object> getNumberList();

    void requestSpectatorInfo(String anchorId, String spectatorId);

    void requestGiftList();

    /**
     * 销毁model
     */
    void destroyModel();

}
