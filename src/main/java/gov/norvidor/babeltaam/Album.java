package gov.norvidor.babeltaam;

/**
 * A lesson card: its title and the drawable id of its thumbnail.
 */
public class Album {
    private String title;
    private int thumbnail;

    public Album(String title, int thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
