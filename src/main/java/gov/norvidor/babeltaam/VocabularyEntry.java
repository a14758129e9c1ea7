/*
 * Holds one vocabulary row as mutable fields with a getter and a setter each: number, word,
 * hebrew, arabic and note strings, plus integer sortOrder and wordId. Nothing is checked, so unset
 * strings read null and unset integers read 0.
 */
package gov.norvidor.babeltaam;

public class VocabularyEntry {
    private String number;
    private String word;
    private String hebrew;
    private String arabic;
    private String note;
    /**
     * Stored and returned exactly as given; nothing in this class sorts by it.
     */
    private int sortOrder;
    private int wordId;

    public String getNumber() {
        return number;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public void setNumber(String number) {
        this.number = number;
    }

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
    public void setHebrew(String hebrew) {this.hebrew = hebrew;}

    public String getArabic() {
        return arabic;
    }
    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getWordId() {
        return wordId;
    }
}
