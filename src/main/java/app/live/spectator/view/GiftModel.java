package app.live.spectator.view;

/**
 * One gift of the gift panel: id, name, picture, price in coins, type, how many to send and
 * whether it is the selected one.
 */
public class GiftModel {
    public String id = "";
    public String name = "";
    public String imgUrl = "";
    public int fCoin;
    public int type;
    public int num = 1;
    public boolean select;

    public GiftModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getfCoin() {
        return fCoin;
    }

    public void setfCoin(int fCoin) {
        this.fCoin = fCoin;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
