package aimodel;

/**
 * The answer of AiApi.transcribe: the text of the recorded voice message.
 */
public class TranscriptResult {
    public String text;
}
