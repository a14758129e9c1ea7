package gov.norvidor.babeltaam;

/**
 * One VERBS row: its Id, the Hebrew verb and its Arabic past and future forms.
 */
public class VerbEntry {
    private String number;
    private String word;
    private String past;
    private String future;

    public VerbEntry(String number, String word, String past, String future) {
        this.number = number;
        this.word = word;
        this.past = past;
        this.future = future;
    }

    public String getNumber() {
        return number;
    }

    public String getWord() {
        return word;
    }

    public String getPast() {
        return past;
    }

    public String getFuture() {
        return future;
    }
}
