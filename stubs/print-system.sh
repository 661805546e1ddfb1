#!/usr/bin/env bash
# Makes the print system: Debian's CUPS, the stand-in printer ReceiptPrinter.java writing to
# stubs/receipt.bin, and the raw queue "Receipt" for it.
set -e
cd "$(dirname "$0")"
if ! command -v cupsd >/dev/null || ! command -v lpr >/dev/null; then
    apt-get update && apt-get install -y cups cups-bsd
fi
pgrep -x cupsd >/dev/null || cupsd
if ! pgrep -f ReceiptPrinter.java >/dev/null; then
    nohup java ReceiptPrinter.java receipt.bin >/dev/null 2>&1 &
fi
for i in $(seq 30); do (echo -n >/dev/tcp/127.0.0.1/9100) 2>/dev/null && break; sleep 1; done
lpadmin -p Receipt -E -v socket://127.0.0.1:9100
