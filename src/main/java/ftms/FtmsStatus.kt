package ftms

/** Connection state of a fitness machine (FTMS) connection. */
enum class FtmsStatus {
    disconnected, connecting, discoveringServices, connected
}
