// Stand-in for the native AR detection parser (com.renvozo.mvar.MTARDetectionParse): made from a config path, it
// takes a detection input (a picture, or the path of the clip's image or video file, whose first frame is read)
// between beginParseDetection and endParseDetection. Its results are the body parts that standin.vision.PictureRules
// finds in that picture, as the bits its readers take apart (head 1, waist 8, hips 16, shoulders 32, the whole figure
// 64, legs 128): a body is the foreground that stands out from the border colour, taller than wide and at least a
// third of the picture's height, its parts rows of its box placed by proportion, each found where its row crosses the
// foreground. A picture without a body, or no input, gives 0.
package com.renvozo.mvar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import standin.vision.PictureRules;
import standin.vision.PictureRules.BodyPart;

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
        Bitmap picture = picture(detectionInput);
        Set<BodyPart> parts = picture == null ? Set.of() : PictureRules.INSTANCE.bodyParts(picture);
        parseResults = (parts.contains(BodyPart.HEAD) ? 1 : 0) | (parts.contains(BodyPart.WAIST) ? 8 : 0)
            | (parts.contains(BodyPart.HIP) ? 16 : 0) | (parts.contains(BodyPart.SHOULDER) ? 32 : 0)
            | (parts.isEmpty() ? 0 : 64) | (parts.contains(BodyPart.LEGS) ? 128 : 0);
    }

    /** The input as a picture: itself, or its file's image, else the video's first frame; null when none can be read. */
    private static Bitmap picture(Object input) {
        if (input instanceof Bitmap) return (Bitmap) input;
        if (!(input instanceof String)) return null;
        try {
            byte[] bytes = Files.readAllBytes(Paths.get((String) input));
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (image != null) return image;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource((String) input);
                return retriever.getFrameAtTime(0);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The detection results found while parsing (a bit set of the body parts found). */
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
