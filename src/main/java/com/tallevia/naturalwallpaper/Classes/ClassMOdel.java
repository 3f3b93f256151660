/*
 * Holds one category or wallpaper record: a name, an id and a small and a large image source,
 * which the adapters read through the getters.
 */
package com.tallevia.naturalwallpaper.Classes;

public class ClassMOdel {


    String imaglarge,img_small;
    private String id;
    private String cname;

    public ClassMOdel() {
    }

    /**
     * Leaves id null, so callers that need it must call setId as well.
     */
    public ClassMOdel(String cname, String imaglarge, String img_small) {
        this.cname = cname;
        this.imaglarge = imaglarge;
        this.img_small = img_small;

    }

    public String getImaglarge() {
        return imaglarge;
    }

    public void setImaglarge(String imaglarge) {
        this.imaglarge=imaglarge;
    }
    public String getImg_small() {
        return img_small;
    }

    public void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
