package gov.norvidor.babeltaam;

/**
 * One dictionary row as a card shows it: "number. word" over "meaning / topic". The callers order
 * the columns to suit their direction, e.g. WordsQuiz passes (Id, Title, Hebrew, Arabic), so for it
 * getHebrew gives the Hebrew word and arabic the Arabic one.
 */
public class DictionaryEntry {
    private String number;
    private String word;
    private String topic;
    public String arabic;

    public DictionaryEntry(String number, String word, String topic, String meaning) {
        this.number = number;
        this.word = word;
        this.topic = topic;
        this.arabic = meaning;
    }

    public String getNumber() {
        return number;
    }

    public String getWord() {
        return word;
    }

    public String getTopic() {
        return topic;
    }

    public String getHebrew() {
        return topic;
    }

    public String getMeaning() {
        return arabic;
    }

    public String getArabic() {
        return arabic;
    }
}
