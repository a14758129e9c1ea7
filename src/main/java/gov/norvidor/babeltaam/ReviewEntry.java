package gov.norvidor.babeltaam;

/**
 * Like VocabularyEntry but without sortOrder. wordId stays 0 until set.
 */
public class ReviewEntry {
    private String number;
    private String word;
    private String hebrew;
    private String arabic;
    private String note;
    private int wordId;

    public String getNumber() {
        return number;
    }
    public void setNumber(String partOfSpeech) {this.number = partOfSpeech;}

    public String getWord() {
        return word;
    }
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setWord(String word) {
        this.word = word;
    }

    public String getHebrew() {
        return hebrew;
    }
    /**
     * Despite the parameter names, meaning is stored as hebrew here and topic as arabic below.
     */
    public void setHebrew(String meaning) {this.hebrew = meaning;}

    public String getArabic() {
        return arabic;
    }
    public void setArabic(String topic) {this.arabic = topic;}

    public String getNote() {
        return note;
    }
    public void setNote(String injector) {
        this.note = injector;
    }

    public int getWordId() {
        return wordId;
    }
}
