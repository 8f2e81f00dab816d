# Writes tone.wav (0.5 s, 440 Hz, 8 kHz 8-bit mono) for the backend stand-in's seeded podcasts. Run once.
import math, struct, wave
rate, n = 8000, 4000
with wave.open("tone.wav", "wb") as w:
    w.setnchannels(1); w.setsampwidth(1); w.setframerate(rate)
    w.writeframes(bytes(int(128 + 60 * min(1, i / 400, (n - i) / 400) * math.sin(2 * math.pi * 440 * i / rate)) for i in range(n)))
