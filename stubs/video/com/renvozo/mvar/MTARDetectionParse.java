// Stand-in for the native AR detection parser (com.renvozo.mvar.MTARDetectionParse): made from a config path, it
// takes a detection input between beginParseDetection and endParseDetection; with no detector here it finds
// nothing, so parseResults stays 0.
package com.renvozo.mvar;

public class MTARDetectionParse {
    private final String configPath;
    private Object input;
    private boolean parsing;
    private boolean released;
    private int parseResults;

    private MTARDetectionParse(String configPath) {
        this.configPath = configPath;
    }

    public static MTARDetectionParse create(String configPath) {
        return configPath == null ? null : new MTARDetectionParse(configPath);
    }

    public String getConfigPath() { return configPath; }

    public void beginParseDetection(Object detectionInput) {
        if (released) return;
        input = detectionInput;
        parsing = true;
    }

    /** The detection results found while parsing (a bit set); none are found without a detector. */
    public int getParseResults() { return parseResults; }

    public void endParseDetection() {
        parsing = false;
        input = null;
    }

    public boolean isParsing() { return parsing; }

    public void release() {
        endParseDetection();
        released = true;
    }
}
