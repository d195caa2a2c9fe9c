package com.nordadex.pixrendercore

// Placeholder model returned for a text layer; carries no state of its own
class PETextModel
