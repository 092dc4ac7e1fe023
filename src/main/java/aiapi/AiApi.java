package aiapi;

import aimodel.TranscriptResult;
import okhttp3.MultipartBody;
import response.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the AI services: the transcript of a recorded voice message.
 */
public interface AiApi {

    /** The text spoken in the audio of the multipart form (field "file"). */
    @POST("api/ai/transcribe")
    ApiResponse<TranscriptResult> transcribe(@Body MultipartBody body);
}
