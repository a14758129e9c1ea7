/*
 * Holds one review row as plain mutable fields: number, word, hebrew, arabic and note strings plus
 * an integer word id, each with a getter and a setter. Nothing is checked or defaulted, so strings
 * read null and wordId reads 0 until they are set.
 */
package gov.norvidor.babeltaam;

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
    public void setNumber(String number) {this.number = number;}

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
    public void setArabic(String arabic) {this.arabic = arabic;}

    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }

    public int getWordId() {
        return wordId;
    }
}
