package response;

/**
 * Api answer whose payload is the whole body instead of a data member.
 */
public class ApiResponseObject<T> extends ApiResponse<T> {
}
