package listeners

/**
 * The host's AI block follows the screen: started when it is shown, stopped when it is left.
 */
interface AiBlockListener {
    fun startAiBlock()

    fun stopAiBlock()
}
