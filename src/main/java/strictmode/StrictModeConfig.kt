package strictmode

class StrictModeConfig {
    companion object {
        var current = StrictModeConfig()
    }
}
