package gov.norvidor.babeltaam;

/**
 * One TestDic row of a course test. For a verb the translation is its past form and future its
 * future form.
 */
public class TestEntry {
    public String testNumber;
    private String translation;
    private String future;
    private String word;
    private boolean verb;

    public TestEntry(String id, String arabic, String arabicFuture, String hebrew, boolean verb,
                     String testNumber, String testNumberCopy) {
        this.translation = arabic;
        this.future = arabicFuture;
        this.word = hebrew;
        this.verb = verb;
        this.testNumber = testNumber;
    }

    public String getWord() {
        return word;
    }

    public String getTranslation() {
        return translation;
    }

    public String getFuture() {
        return future;
    }

    public boolean isVerb() {
        return verb;
    }
}
