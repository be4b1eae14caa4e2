package common

class LocationUnavailableException(message: String? = null) : Exception(message)
