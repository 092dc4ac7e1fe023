package de.lorletec.core.jobs;

/**
 * Makes the parameters of a job class that is built from {@link SerializableJobParams}.
 */
public final class JobParamsFactory {
    private JobParamsFactory() {
    }

    public static SerializableJobParams create(Class<? extends BaseJob> jobClass, String eventId) {
        return new SerializableJobParams(eventId, params -> {
            try {
                return jobClass.getConstructor(SerializableJobParams.class).newInstance(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(jobClass.getName() + " cannot be built from SerializableJobParams", e);
            }
        });
    }
}
