/*
 * Declares three nested contracts with no shared state: GiftActions for what the gift screen shows
 * (selection, dialogs, toasts, gift details, counts, the list and its empty state), Lifecycle for
 * setup and teardown, and RoomActions for room, link-mike, follow and heartbeat requests.
 */
package app.live.gift;

/**
 * Gift view and lifecycle contracts.
 */
public interface GiftCallbacks {

    /**
     * Every callback here returns void except isSilverEnough, so the silver check is the one
     * answer the gift screen gives back to its caller.
     */
    interface GiftActions {

        void onGiftSelected(int giftId, int count);

        void showDialog(String title, String message, String action);

        void showGiftDetail(String name, String imageUrl, String coins, String title, String data);

        boolean isSilverEnough();

        void showToast(String message);

        void showGiftInfo(String giftName, String imageUrl, String giftPrice);

        void updateGiftInfo(String price, String imagePath, String number);

        void updateCount(String number, String formattedNum);

        void updateNumber(String number, String text, String unit);

        void setGiftName(String name, String data);

        void setGiftImage(String url, String price, String type);

        void hideGiftPanel();

        void showError(String message);

        void showGiftList();

        void setListTitle(String text);

        void showEmpty(String message);
    }

    /**
     * destroyModel has the same name and signature as GiftView.destroyModel, which GiftPresenter
     * overrides.
     */
    interface Lifecycle {

        void init();

        void destroyModel();
    }

    /**
     * All methods return void except hasMore, so no result of these room requests comes back from
     * the call itself.
     */
    interface RoomActions {

        void applyForConnect(String id, String spectatorId, String anchorId);

        void goBroadcastRoom(String id, String spectatorId, String anchorId);

        void refuseLinkMike(String id, String anchorId, String linkMikeId);

        void endLinkMike(String anchorId, String id, String linkMikeId);

        void cancelCurrentRequest();

        void getBroadcastRoomById(String id);

        void refuseJoinRoom(String id);

        void getOpenRoomList(int pageNum, int rowNum);

        void leaveRoom(String id);

        void getDefaultSilvers();

        boolean hasMore();

        void removeApplyForConnect(String id);

        void followOrCancel(String follow, String anchorId);

        void getSpectatorApplyLog(String roomId, String anchorId);

        void drivingLinkMike(String id, String anchorId, String linkMikeId, String callId, String linkType);

        void spectatorHeartbeat(String callId, String userType, String anchorId);
    }
}
